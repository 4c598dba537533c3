/*
 * Tests WalletHistory: the rows and record count it loads, the DatePickerDialog filter and its
 * cancel, and the session dialog shown for an inactive member. row renders adapter item i and
 * returns its visible texts.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;

import com.BeldeRix.AppTest;
import com.BeldeRix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class WalletHistoryTest extends AppTest {

    /**
     * getView with a null convertView builds a fresh row, so each call shows just item i.
     */
    private String row(WalletHistory w, int i) {
        return texts(w.transList.getAdapter().getView(i, null, w.transList));
    }

    @Test
    @Config(qualifiers = "fr")
    public void walletHistoryAndDateFilter() {
        loginAs("asha@example.com", "asha123");
        WalletHistory w = Robolectric.buildActivity(WalletHistory.class).setup().get();
        waitFor("rows", () -> w.transList.getAdapter() != null);
        // The same adapter is checked after filtering and after cancel, so the filter is expected
        // to change this adapter's rows, not replace it.
        ListAdapter rows = w.transList.getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("Total Records : 4", w.totalrecord.getText().toString());
        // Rows are newest first: row 0 is the 10 Dec debit, row 3 the first load of 4000.
        assertTrue(row(w, 0).startsWith("500\nDr\n10 Dec 2026\nTop-up to Ravi Mobiles"));
        assertTrue(row(w, 3).startsWith("4000\nCr\n01 Dec 2026\nWallet load\nRemaining Balance : 4000"));

        w.txtFilter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 11 is December and the date is 5 Dec 2026.
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05 Dec 2026", w.txtFilter.getText().toString());
        // Two of the four records fall on 5 Dec.
        assertEquals(2, rows.getCount());
        assertTrue(row(w, 0).contains("05 Dec 2026") && row(w, 1).contains("05 Dec 2026"));

        // Cancel clears the filter: the label goes back to "Select Date" and all four rows return.
        w.imvCancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select Date", w.txtFilter.getText().toString());
        assertEquals(4, rows.getCount());
    }

    @Test
    public void inactiveAccountSession() {
        loginAs("asha@example.com", "asha123");
        // Login has already succeeded; the member is made inactive only for the history request
        // that follows.
        backend.member("BR1001").active = false;
        Robolectric.buildActivity(WalletHistory.class).setup();
        // Waits for a dialog that has an OK button, which is the session dialog rather than any
        // other dialog.
        waitFor("session dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForStart(Login.class);
        // Pressing OK leads to Login and empties LoginPrefs.
        assertTrue(app.getSharedPreferences("LoginPrefs", 0).getAll().isEmpty());
    }
}
