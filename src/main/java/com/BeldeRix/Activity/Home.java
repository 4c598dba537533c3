/*
 * Home menu that wires each entry view to the activity it opens. entries and screens are parallel
 * arrays: a click on entries[i] starts screens[i], so both must keep the same length and order.
 */
package com.BeldeRix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.BeldeRix.R;

public class Home extends AppCompatActivity {

    // Each entry's view id and the screen it opens.
    private final int[] entries = {R.id.home_mobile, R.id.home_give_topup, R.id.home_member_list,
            R.id.home_wallet_history, R.id.home_aeps_wallet, R.id.home_aeps_history,
            R.id.home_add_money, R.id.home_transaction_status, R.id.home_upi};
    private final Class<?>[] screens = {Mobile.class, GiveTopUp.class, MemberList.class,
            WalletHistory.class, AepsWallet.class, AepsTransactionHistory.class,
            AddMoneyWalletActivity.class, TransactionStatus.class, Add.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        // The loop runs over entries.length, so a screens array shorter than entries throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < entries.length; i++) {
            // The class is copied into a final local so that each listener captures its own
            // screen.
            final Class<?> screen = screens[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, home_upi at index 8 starts Add, and home_mobile at index 0
                    // starts Mobile.
                    startActivity(new Intent(Home.this, screen));
                }
            });
        }
    }
}
