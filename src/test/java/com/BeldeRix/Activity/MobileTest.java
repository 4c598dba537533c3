/*
 * Robolectric tests of the mobile recharge screen. Typing a number starts an operator lookup whose
 * label then shows; plans, operator and circle choice, postpaid mode and a picked contact each
 * feed the same fields, and a recharge goes through an order page to the backend. The
 * rechargeTypedNumber test checks the wallet after a refused and an accepted order, and
 * operatorByHand follows the selection screen's return to Mobile with its fields kept.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.BeldeRix.AppTest;
import com.BeldeRix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MobileTest extends AppTest {

    private Mobile m;

    /** Logs in and opens Mobile as Home starts it. */
    private void open() {
        loginAs("asha@example.com", "asha123");
        m = Robolectric.buildActivity(Mobile.class, new Intent(app, Mobile.class)).setup().get();
    }

    /** Lets earlier snackbars time out, clicks, and gives the screen's texts. */
    private String click(View v) {
        settle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return texts(m.getWindow().getDecorView());
    }

    /**
     * Settles snackbars, types the number, then waits until the expected text, such as the
     * operator-circle label, is on screen.
     */
    private void type(String number, String shown) {
        settle();
        m.mobileNumber.setText(number);
        waitFor(shown, () -> texts(m.getWindow().getDecorView()).contains(shown));
    }

    /**
     * Waits for the adapter, then lists each item's text followed by a comma, e.g.
     * "Airtel,Vi,Jio,BSNL,".
     */
    private static String items(Activity a, int list) {
        ListView l = a.findViewById(list);
        waitFor("list", () -> l.getAdapter() != null);
        String all = "";
        for (int i = 0; i < l.getCount(); i++) all += l.getItemAtPosition(i) + ",";
        return all;
    }

    @Test
    public void rechargeTypedNumber() {
        open();
        // 6000 reaches the order page but is refused on confirm, being more than the 5000 wallet.
        type("9876543210", "Airtel-Maharashtra");
        m.amount.setText("6000");
        click(m.btnRecharge);
        OrderPage o = waitForStart(OrderPage.class);
        assertTrue(texts(o.getWindow().getDecorView()).contains("9876543210\nAirtel\nPrepaid-Mobile\nRs 6000\n"));
        o.findViewById(R.id.btn_confirm).performClick();
        waitFor("refused", () -> texts(o.getWindow().getDecorView()).contains("Insufficient wallet balance"));

        // 199 is accepted: 5000 − 199 = 4801, then Home opens.
        m.amount.setText("199");
        click(m.btnRecharge);
        waitForStart(OrderPage.class).findViewById(R.id.btn_confirm).performClick();
        waitFor("recharge", () -> "Recharge of Rs 199 to 9876543210 successful".equals(toast()));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(4801, backend.member("BR1001").wallet);
    }

    @Test
    public void lookupChecksAndPlans() {
        open();
        // Checks come in order: no number, no number for plans, a short number, an unknown
        // operator, which leaves the label empty, then recharge and plans without an operator.
        assertTrue(click(m.btnRecharge).contains("Enter valid Mobile Number"));
        assertTrue(click(m.browse).contains("please input a mobile number"));
        m.mobileNumber.setText("98765");
        assertTrue(click(m.browse).contains("please input a valid mobile number"));
        type("9123456789", "Operator not found");
        assertEquals("", m.operatorText.getText().toString());
        assertTrue(click(m.btnRecharge).contains("Please Select Operator and Circle"));
        assertTrue(click(m.browse).contains("please select operator first!"));

        type("9876543210", "Airtel-Maharashtra");
        assertTrue(click(m.btnRecharge).contains("Please Enter Amount"));
        // Clicking plan 1 sets its result; receiveResult hands that result code and intent to
        // Mobile, whose amount becomes 479.
        click(m.browse);
        PrepaidRechargePlanActivity p = waitForStart(PrepaidRechargePlanActivity.class);
        assertTrue(items(p, R.id.planList).contains("amount=479"));
        shadowOf((ListView) p.findViewById(R.id.planList)).performItemClick(1);
        shadowOf(m).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("479", m.amount.getText().toString());
    }

    @Test
    public void operatorByHand() {
        open();
        type("9123456789", "Operator not found");
        m.amount.setText("50");
        click(m.imgOperator);
        SelectOperatorActivity s = waitForStart(SelectOperatorActivity.class);
        // The same list first shows operators, then circles; Vi then Delhi finishes the selection
        // screen.
        assertEquals("Airtel,Vi,Jio,BSNL,", items(s, R.id.list));
        shadowOf((ListView) s.findViewById(R.id.list)).performItemClick(1);
        assertEquals("Delhi,Maharashtra,Karnataka,", items(s, R.id.list));
        shadowOf((ListView) s.findViewById(R.id.list)).performItemClick(0);
        assertTrue(s.isFinishing());
        m = waitForStart(Mobile.class);
        // Mobile restarts with only CLEAR_TOP set, keeping the number and amount typed before and
        // holding the codes in static fields.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, m.getIntent().getFlags());
        assertEquals("9123456789 50 Vi-Delhi VI DL", m.mobileNumber.getText() + " " + m.amount.getText() + " "
                + m.operatorText.getText() + " " + Mobile.operatorcode + " " + Mobile.circlecode);

        click(m.browse);
        PrepaidRechargePlanActivity p = waitForStart(PrepaidRechargePlanActivity.class);
        // Vi in Delhi has no plans, so the list is empty and a message shows.
        assertEquals("", items(p, R.id.planList));
        assertTrue(texts(p.getWindow().getDecorView()).contains("No Plans Found"));

        // Postpaid offers two operators, hides the plans button, and the order page shows the
        // postpaid type.
        m.radioPost.setChecked(true);
        click(m.llOperator);
        s = waitForStart(SelectOperatorActivity.class);
        assertEquals("Airtel Postpaid,Vi Postpaid,", items(s, R.id.list));
        shadowOf((ListView) s.findViewById(R.id.list)).performItemClick(1);
        shadowOf((ListView) s.findViewById(R.id.list)).performItemClick(0);
        m = waitForStart(Mobile.class);
        assertTrue(m.radioPost.isChecked());
        assertEquals(View.GONE, m.browse.getVisibility());
        click(m.btnRecharge);
        OrderPage o = waitForStart(OrderPage.class);
        assertTrue(texts(o.getWindow().getDecorView()).contains("9123456789\nVi Postpaid\nPostpaid-Mobile\nRs 50\n"));
    }

    /**
     * A query without selection args gets one contact named from the URI's last segment; a phone
     * query for id "1" gets a spaced number with +91, and any other id gets "12345".
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            if (args == null) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[]{uri.getLastPathSegment(), "Friend", "1"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{args[0].equals("1") ? "+91 98765 43210" : "12345"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedContact() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        open();
        click(m.ImgContact);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // Contact 1's number loses its +91 and spaces, becoming 9876543210, and the operator
        // lookup then fills the label.
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));
        assertEquals("9876543210", m.mobileNumber.getText().toString());
        waitFor("lookup", () -> m.operatorText.getText().toString().equals("Airtel-Maharashtra"));

        // Contact 2's "12345" is rejected with a toast and the number field is left empty.
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "2")));
        assertEquals("This is not a valid number select Another !!!!", toast());
        assertEquals("", m.mobileNumber.getText().toString());
    }
}
