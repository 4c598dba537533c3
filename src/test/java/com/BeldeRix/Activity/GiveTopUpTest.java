/*
 * Robolectric tests of the top-up screen and of the member list. The top-up test checks its
 * refusals in a fixed order, fills the mobile number from a picked contact and from a chosen
 * member, then sends money and checks both balances in the backend. A local contacts provider
 * supplies the picked contact. The member list tests cover the filled list, the empty list, and
 * both screens with the backend down.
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
import org.robolectric.shadows.ShadowDialog;

public class GiveTopUpTest extends AppTest {

    private GiveTopUp a;

    /**
     * Settles snackbars, fills both fields, clicks send and runs posted work, then returns all
     * texts on screen.
     */
    private String send(String mobile, String amount) {
        settle();
        a.mobile.setText(mobile);
        a.amount.setText(amount);
        a.send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void giveTopUp() {
        loginAs("asha@example.com", "asha123");
        a = Robolectric.buildActivity(GiveTopUp.class).setup().get();
        // The member names load after the screen opens, so this waits for both entries.
        waitFor("members", () -> a.memNameD.size() == 2);
        assertEquals(View.VISIBLE, a.llMemType.getVisibility());

        // Refusals come in this order: no number, a five-digit number, a valid number without
        // amount, then 0 and an eleven-digit amount, both treated as invalid amounts.
        assertTrue(send("", "").contains(app.getString(R.string.please_enter_mobile_number)));
        assertTrue(send("98765", "").contains(app.getString(R.string.please_enter_valid_mobile_number)));
        assertTrue(send("9876500003", "").contains(app.getString(R.string.please_enter_amount)));
        assertTrue(send("9876500003", "0").contains(app.getString(R.string.please_enter_valid_amount)));
        assertTrue(send("9876500003", "99999999999").contains(app.getString(R.string.please_enter_valid_amount)));

        a.contacts.performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // The provider is registered after the pick intent is started but before the result is
        // delivered, which is when the contact is read.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The result points at contact id 7; the provider returns the number with a +91 prefix,
        // and the field receives it without the prefix.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        assertEquals("9123456789", a.mobile.getText().toString());

        a.mobile.setText("");
        // Member type 3 shows the member-name row; choosing member 2 fills that member's number.
        a.memberType.setSelection(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.llMemName.getVisibility());
        a.member.setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9876500003", a.mobile.getText().toString());
        // 50 leaves the sender, 5000 − 50 = 4950, and reaches the receiver, 100 + 50 = 150; Home
        // opens after the toast.
        send("9876500003", "50");
        waitFor("transfer", () -> "Rs 50 transferred to Sita Stores".equals(toast()));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(4950, backend.member("BR1001").wallet);
        assertEquals(150, backend.member("BR1003").wallet);

        // An unknown number is refused, both fields are cleared (their joined text is empty), and
        // the sender's balance stays 4950.
        send("9000000000", "10");
        waitFor("refused", () -> texts(a.getWindow().getDecorView()).contains("Member not found"));
        assertEquals("", a.mobile.getText().toString() + a.amount.getText());
        assertEquals(4950, backend.member("BR1001").wallet);
    }

    /** One contact, with the number +919123456789. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"+919123456789"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[]{"7", "Gita", "1"});
            return contacts;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Logs in and opens the member list, waiting until the adapter is set, since rows arrive after
     * the screen opens.
     */
    private ListView members(String email, String password) {
        loginAs(email, password);
        MemberList m = Robolectric.buildActivity(MemberList.class).setup().get();
        waitFor("members", () -> m.memberList.getAdapter() != null);
        return m.memberList;
    }

    @Test
    public void memberList() {
        ListView list = members("asha@example.com", "asha123");
        // Four members, the first shown as name, type, mobile and status; the no-record label
        // stays hidden while rows exist.
        assertEquals(4, list.getAdapter().getCount());
        String row = texts(list.getAdapter().getView(0, null, list));
        assertEquals("Ravi Mobiles\nRetailer\n9876500002\nActive\n", row);
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.no_record).getVisibility());
    }

    @Test
    public void memberListsServerDown() {
        loginAs("asha@example.com", "asha123");
        // With the backend down, each screen must still dismiss its progress dialog.
        // getLatestDialog returns the most recently shown dialog, so the second wait checks the
        // top-up screen's own.
        backendDown(true);
        Robolectric.buildActivity(MemberList.class).setup();
        waitFor("member list spinner gone", () -> !ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(GiveTopUp.class).setup();
        waitFor("top-up spinner gone", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void memberListEmpty() {
        // A member with no downline gets an empty adapter and the no-record label shown.
        ListView list = members("ravi@example.com", "ravi123");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.no_record).getVisibility());
    }
}
