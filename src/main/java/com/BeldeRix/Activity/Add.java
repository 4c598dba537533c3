/*
 * Shows a tabbed screen behind an action bar titled "UPI" with an up arrow, holding one page: a
 * UpiPayment fragment titled "UPI Payments". Up navigation goes through onBackPressed, so leaving
 * by either path plays the same reverse slide.
 */
package com.BeldeRix.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRix.Adapter.AllPagerAdapter;
import com.BeldeRix.Beans.PagerBeanClass;
import com.BeldeRix.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Add extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation is set before the content view, so the screen slides in from the
        // right.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_add);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout; toolbar is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("UPI");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each PagerBeanClass pairs a tab title with its fragment, and the adapter builds one page
        // per list entry.
        List<PagerBeanClass> pagerBeanList = new ArrayList<>();
        PagerBeanClass pbc = new PagerBeanClass();
        pbc.setTitle("UPI Payments");
        pbc.setFrgObj(new UpiPayment());
        pagerBeanList.add(pbc);
        viewpager.setAdapter(new AllPagerAdapter(getSupportFragmentManager(), pagerBeanList));
        // setupWithViewPager takes the tab titles from the adapter, so it must run after
        // setAdapter.
        tabs.setupWithViewPager(viewpager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this reverse slide replaces the default closing transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
