/*
 * Covers the Add screen, which lists payments, and PaymentSendActivity, which sends one. openSend
 * logs in, opens Add, waits for its empty list, clicks "Send money" and returns the screen that
 * click started. send fills name, amount and note and clicks send. The tests cover a send that
 * finishes with RESULT_OK and makes Add reload its list, a list request without login that ends in
 * a Volley error toast, and two refused amounts that keep the send screen open.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.BeldeRix.AppTest;
import com.BeldeRix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpiPaymentTest extends AppTest {

    /**
     * Kept so that a test can hand the send screen's result back to this same Add.
     */
    private Add add;

    /** Opens Add as Asha (no payments yet: the empty view) and clicks "Send money". */
    private PaymentSendActivity openSend() {
        loginAs("asha@example.com", "asha123");
        add = Robolectric.buildActivity(Add.class).setup().get();
        // The list arrives asynchronously, so waitFor idles the main looper and polls for up to
        // ten seconds.
        waitFor("empty view", () -> add.findViewById(R.id.empty_view) != null
                && add.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) add.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        add.findViewById(R.id.btnsendMoney).performClick();
        // waitForStart takes started intents until one names PaymentSendActivity, then builds that
        // screen with it.
        return waitForStart(PaymentSendActivity.class);
    }

    private static void send(PaymentSendActivity send, String name, String amount, String note) {
        ((EditText) send.findViewById(R.id.name)).setText(name);
        ((EditText) send.findViewById(R.id.amount)).setText(amount);
        ((EditText) send.findViewById(R.id.note)).setText(note);
        send.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upiPaymentsListAndSend() {
        PaymentSendActivity send = openSend();
        send(send, "Ravi Mobiles", "250", "Stock");
        // A successful send closes the screen.
        waitFor("send finished", send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        // The test hands the result to Add itself, passing the intent Add started so that the
        // result matches that request.
        shadowOf(add).receiveResult(send.getIntent(), Activity.RESULT_OK, null);
        // Each row lists name, note and amount, one text a line; a new payment is expected to show
        // as PENDING, its last text.
        waitFor("reloaded list", () -> texts(add.findViewById(R.id.recyclerView)).contains("Ravi Mobiles\nStock\nRs 250\n"));
        assertTrue(texts(add.findViewById(R.id.recyclerView)).endsWith("PENDING\n"));
        assertEquals(View.GONE, add.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void listErrorWithoutLogin() {
        // No loginAs here, so the request has no logged-in member, and the toast is expected to
        // show the error's class name.
        Robolectric.buildActivity(Add.class).setup();
        waitFor("error toast", () -> toast() != null);
        assertEquals("com.android.volley.ClientError", toast());
    }

    @Test
    public void sendMoneyRefusals() {
        PaymentSendActivity send = openSend();
        // An empty amount is refused on screen with the please_enter_amount text.
        send(send, "Ravi Mobiles", "", "Stock");
        assertTrue(texts(send.getWindow().getDecorView()).contains(app.getString(R.string.please_enter_amount)));

        // "0" passes the screen's own check and is refused by the gateway instead, so the screen
        // stays open.
        send(send, "Ravi Mobiles", "0", "Stock");
        waitFor("gateway error toast", () -> "Invalid amount 0".equals(toast()));
        assertFalse(send.isFinishing());
    }
}
