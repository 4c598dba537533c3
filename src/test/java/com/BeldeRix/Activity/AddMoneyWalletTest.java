/*
 * Robolectric tests of the wallet top-up screen: the amount checks in front of the payment
 * gateway, and what the screen does with the gateway's error and success callbacks. Each test logs
 * in, opens the activity with an amount typed, then reads the shown texts or the member's wallet
 * in the backend. Success is reported twice, once with the backend down and once with it up, to
 * show that the wallet is credited only when the backend accepts the credit.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import com.BeldeRix.AppTest;
import com.BeldeRix.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddMoneyWalletTest extends AppTest {

    private AddMoneyWalletActivity open(String amount) {
        loginAs("asha@example.com", "asha123");
        // Else Checkout's advertising-id task waits forever for a Play services binding,
        // blocking every later AsyncTask (GetResponce).
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // setup() runs create, start and resume, so the views exist before the amount is typed.
        AddMoneyWalletActivity a = Robolectric.buildActivity(AddMoneyWalletActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_amount)).setText(amount);
        return a;
    }

    @Test
    public void amountChecksThenOrderReachesCheckout() {
        AddMoneyWalletActivity a = open("");
        EditText amount = a.findViewById(R.id.et_amount);
        View add = a.findViewById(R.id.btn_add_money);
        add.performClick();
        // An empty amount is refused on the field itself, before any gateway work.
        assertEquals("Please enter amount", String.valueOf(amount.getError()));
        // 500001 is refused with the limit message, while 250 below passes the checks.
        amount.setText("500001");
        add.performClick();
        assertEquals("value exceeds the maximum transaction limit", String.valueOf(amount.getError()));
        amount.setText("250");
        add.performClick();
        // The stand-in's order reaches Checkout.open, which refuses for want of a key.
        waitFor("checkout", () -> texts(a.getWindow().getDecorView()).contains("Error in payment: "));
    }

    @Test
    public void gatewayCallbacks() {
        AddMoneyWalletActivity a = open("250");
        // Code 2 with a message; the dialog must show the transaction id, the amount and that
        // message.
        a.onPaymentError(2, "Payment cancelled");
        // Runs the posted main-thread work so the failure dialog is actually shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains(a.txnid) && dialog.contains("250") && dialog.contains("Payment cancelled"));

        // Snackbars without animation, so that the failure's, queued behind "Payment Successful"
        // and held only weakly meanwhile, is shown at once.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(new AccessibilityServiceInfo()));
        // Backend down before success is reported, so the credit call fails.
        backendDown(true);
        a.onPaymentSuccess("pay_0");
        waitFor("credit failure", () -> texts(a.getWindow().getDecorView()).contains("Fail to add money!"));
        // The wallet stays at its starting 5000, since the failed credit changed nothing.
        assertEquals(5000, backend.member("BR1001").wallet);

        backendDown(false);
        a.onPaymentSuccess("pay_1");
        // With the backend up the credit goes through and Home opens: 5000 + 250 = 5250.
        waitForStart(Home.class);
        assertEquals(5250, backend.member("BR1001").wallet);
    }
}
