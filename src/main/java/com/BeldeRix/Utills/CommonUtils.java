/*
 * Two static helpers for activities: one hides the soft keyboard for whichever view holds focus,
 * the other wipes the stored login preferences and restarts at the Login screen with an empty back
 * stack.
 */
package com.BeldeRix.Utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.BeldeRix.Activity.Login;
import com.BeldeRix.R;

public class CommonUtils {

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Clears the stored login and goes back to Login as a new task.
    public static void logout(Activity activity) {
        activity.getSharedPreferences(activity.getString(R.string.sharedlogin), Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = new Intent(activity, Login.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so Back cannot return to a
        // logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
