package com.BeldeRix.Adapter.SpinnerAdapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows a list of strings in a Spinner, using the platform's stock layouts for the closed item and
 * for the open drop-down.
 */
public class SpinnerAdeptr extends ArrayAdapter<String> {

    public SpinnerAdeptr(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
