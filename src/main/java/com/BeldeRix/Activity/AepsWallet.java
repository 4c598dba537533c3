/*
 * Hosts four AEPS tabs (home, transfer amount, wallet transaction and withdraw request) in a
 * ViewPager with a TabLayout. ButterKnife.bind fills the annotated toolbar, viewpager and tabs
 * fields right after setContentView, and setBodyUI depends on them. setAdapter wraps each fragment
 * with its title in a PagerBeanClass and passes the list to AllPagerAdapter.
 * tabs.setupWithViewPager then links the tab strip to that pager.
 */
package com.BeldeRix.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRix.Adapter.AllPagerAdapter;
import com.BeldeRix.Beans.PagerBeanClass;
import com.BeldeRix.Fragments.AepsHome;
import com.BeldeRix.Fragments.AepsTransferAmount;
import com.BeldeRix.Fragments.AepsWalletTransaction;
import com.BeldeRix.Fragments.AepsWithdrawRequest;
import com.BeldeRix.R;
import com.BeldeRix.Utills.CommonUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AepsWallet extends AppCompatActivity {

    /**
     * These fields are package-private so Butter Knife can assign them, and they stay null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private List<PagerBeanClass> pagerBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_aeps_wallet);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // Below API 23 the window keeps the look its theme gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setBodyUI();
    }

    private void setBodyUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Aeps Wallet");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter is set before setupWithViewPager so the TabLayout can build its tabs from
        // the pager's pages.
        setAdapter();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs on every scroll callback, which fires many times during a swipe, so a
                // keyboard opened in one tab does not stay over the next.
                CommonUtils.hideSoftKeyboard(AepsWallet.this);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setupWithViewPager(viewpager);
    }

    private void setAdapter() {
        // The add order below sets the tab order: 0 home, 1 transfer amount, 2 wallet transaction,
        // 3 withdraw request.
        pagerBeanList = new ArrayList<>();
        PagerBeanClass pbc = new PagerBeanClass();
        pbc.setTitle(getResources().getString(R.string.aeps_home));
        pbc.setFrgObj(new AepsHome());
        PagerBeanClass pbc1 = new PagerBeanClass();
        pbc1.setTitle(getResources().getString(R.string.transfer_amount));
        pbc1.setFrgObj(new AepsTransferAmount());
        PagerBeanClass pbc2 = new PagerBeanClass();
        pbc2.setTitle(getResources().getString(R.string.wallet_transaction));
        pbc2.setFrgObj(new AepsWalletTransaction());
        PagerBeanClass pbc3 = new PagerBeanClass();
        pbc3.setTitle(getResources().getString(R.string.withdraw_request));
        pbc3.setFrgObj(new AepsWithdrawRequest());

        pagerBeanList.add(pbc);
        pagerBeanList.add(pbc1);
        pagerBeanList.add(pbc2);
        pagerBeanList.add(pbc3);

        AllPagerAdapter pagerAdapter = new AllPagerAdapter(getSupportFragmentManager(), pagerBeanList);
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * The toolbar's up arrow behaves like Back and plays the reverse slide animation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
