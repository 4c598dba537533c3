/*
 * Robolectric tests of the AEPS wallet's tabbed screen and of the AEPS transaction history. The
 * tabs test walks the four pages in order, each acting on the backend, and checks both the AEPS
 * and the main wallet balance after each step, so later numbers depend on earlier steps. The
 * history tests compare one member with rows against one without.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.BeldeRix.AppTest;
import com.BeldeRix.Fragments.AepsHome;
import com.BeldeRix.Fragments.AepsTransferAmount;
import com.BeldeRix.Fragments.AepsWalletTransaction;
import com.BeldeRix.Fragments.AepsWithdrawRequest;
import com.BeldeRix.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AepsWalletTest extends AppTest {

    private AepsWallet wallet;

    /** Shows page i and returns the view of its fragment. */
    private View page(int i, Class<? extends Fragment> cls) {
        ((ViewPager) wallet.findViewById(R.id.viewpager)).setCurrentItem(i);
        // Running the main looper lets the pager create and attach the page's fragment before it
        // is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are found by class, since the pager gives them no known tag; none found fails
        // the test with the class name.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments())
            if (f.getClass() == cls) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    private String screen() {
        return texts(wallet.getWindow().getDecorView());
    }

    /** Lets earlier snackbars time out, then submits the amount. */
    private void send(View page, String amount) {
        // Without settling, an earlier snackbar's text could still be on screen and satisfy the
        // next wait.
        settle();
        ((EditText) page.findViewById(R.id.amount)).setText(amount);
        page.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aepsWalletTabs() {
        loginAs("asha@example.com", "asha123");
        wallet = Robolectric.buildActivity(AepsWallet.class).setup().get();
        TabLayout tabs = wallet.findViewById(R.id.tabs);
        // Exactly four tabs, with titles in this order.
        assertEquals(4, tabs.getTabCount());
        int[] titles = {R.string.aeps_home, R.string.transfer_amount, R.string.wallet_transaction, R.string.withdraw_request};
        for (int i = 0; i < 4; i++)
            assertEquals(app.getString(titles[i]), tabs.getTabAt(i).getText().toString());

        View home = page(0, AepsHome.class);
        // The home page loads the AEPS balance of 2500 after the page opens.
        waitFor("AEPS balance", () -> texts(home).contains("Rs 2500"));

        View transfer = page(1, AepsTransferAmount.class);
        EditText amount = transfer.findViewById(R.id.amount);
        send(transfer, "");
        assertEquals(app.getString(R.string.please_enter_amount), String.valueOf(amount.getError()));
        // 700 moves from AEPS to the main wallet: 2500 − 700 = 1800 and 5000 + 700 = 5700.
        send(transfer, "700");
        waitFor("transfer", () -> screen().contains("Rs 700 moved to main wallet"));
        assertEquals(1800, backend.member("BR1001").aeps);
        assertEquals(5700, backend.member("BR1001").wallet);
        // A successful transfer clears the amount field.
        assertEquals("", amount.getText().toString());
        // 1801 is one more than the 1800 left, so it is refused and the balance stays put.
        send(transfer, "1801");
        waitFor("refused", () -> screen().contains("Insufficient AEPS balance"));
        assertEquals(1800, backend.member("BR1001").aeps);

        ListView list = page(2, AepsWalletTransaction.class).findViewById(R.id.listView);
        waitFor("history", () -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getCount() > 0);
        String row = texts(list.getAdapter().getView(0, null, list));
        // The first history row shows a transaction id starting with 50 and a rupee amount.
        assertTrue(row, row.contains("Txn Id : 50") && row.contains("Rs "));

        // A 300 withdraw request lowers AEPS to 1500 but leaves the main wallet at 5700.
        send(page(3, AepsWithdrawRequest.class), "300");
        waitFor("withdraw", () -> screen().contains("Withdraw request of Rs 300 submitted"));
        assertEquals(1500, backend.member("BR1001").aeps);
        assertEquals(5700, backend.member("BR1001").wallet);
    }

    @Test
    public void aepsTransactionHistory() {
        loginAs("asha@example.com", "asha123");
        AepsTransactionHistory history = Robolectric.buildActivity(AepsTransactionHistory.class).setup().get();
        ListView list = history.findViewById(R.id.listView);
        waitFor("rows", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // texts() ends each shown text with a newline, as this expected row shows.
        assertEquals("Txn Id : 502\nRs 1000\nCr\n12 Dec 2026\n", texts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void aepsTransactionHistoryNone() {
        loginAs("ravi@example.com", "ravi123");
        Robolectric.buildActivity(AepsTransactionHistory.class).setup();
        // The second member has no AEPS rows, so a toast appears rather than a list.
        waitFor("toast", () -> "No Transcation found".equals(toast()));
    }
}
