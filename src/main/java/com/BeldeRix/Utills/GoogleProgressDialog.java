package com.BeldeRix.Utills;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's "please wait" dialog. Dialog.dismiss() may be called from a worker thread: it posts
 * itself to the dialog's own thread.
 */
public class GoogleProgressDialog extends ProgressDialog {

    public GoogleProgressDialog(Context context) {
        super(context);
        setMessage("Please wait...");
        setCancelable(false);
    }
}
