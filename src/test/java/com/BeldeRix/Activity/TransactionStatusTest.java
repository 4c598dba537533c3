/*
 * Drives the TransactionStatus screen through its id and reference fields and checks the text it
 * shows or the toast it raises. check logs in and builds the screen only on its first call in a
 * test, then fills both fields, clicks status and reads the result view. Records a test adds to
 * the static PaymentInitialization.RECORDS are matched by id or by reference. clearRecords empties
 * that list after each test.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.BeldeRix.AppTest;
import com.BeldeRix.R;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.HostResponseVO;
import com.pnsol.sdk.vo.PaymentDetailsVO;
import com.pnsol.sdk.vo.TransactionVO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionStatusTest extends AppTest {

    private TransactionStatus screen;

    /**
     * Returns the result view's text after one query; the second call in a test reuses the same
     * screen, so earlier field text is overwritten, not added to.
     */
    private String check(String id, String ref) {
        if (screen == null) {
            loginAs("asha@example.com", "asha123");
            screen = Robolectric.buildActivity(TransactionStatus.class).setup().get();
        }
        ((EditText) screen.findViewById(R.id.trxnid)).setText(id);
        ((EditText) screen.findViewById(R.id.refno)).setText(ref);
        screen.findViewById(R.id.status).performClick();
        // Runs what the click queued on the main looper, so the answer is shown before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.result)).getText().toString();
    }

    @After
    public void clearRecords() {
        // RECORDS is static and would otherwise carry into the next test.
        PaymentInitialization.RECORDS.clear();
    }

    @Test
    public void statusFromSdk() {
        PaymentInitialization.RECORDS.add(new PaymentDetailsVO(new TransactionVO(7001, "REF1", "SUCCESS", true), new HostResponseVO("RRN42")));
        // Id left empty, so the record is found by its reference REF1 alone; the later query
        // 7002/REF2 matches neither 7001 nor REF1.
        String found = check("", "REF1");
        assertTrue(found, found.startsWith("RECORD : 1\nMerchant Reference No : REF1\nTransaction Status : SUCCESS\n"
                + "Transaction Approved : true\nRRN : RRN42"));
        assertEquals("No transaction found for id 7002 and reference no REF2", check("7002", "REF2"));
    }

    @Test
    public void fieldChecks() {
        // A refused query leaves the result empty; the reason shows only as a toast.
        assertEquals("", check("", ""));
        assertEquals("Enter Transaction id", toast());
        assertEquals("", check("12a", "REF1"));
        assertEquals("Enter numeric transaction id", toast());
    }
}
