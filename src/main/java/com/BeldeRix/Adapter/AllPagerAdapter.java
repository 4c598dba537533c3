package com.BeldeRix.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.BeldeRix.Beans.PagerBeanClass;

import java.util.List;

/**
 * Serves a ViewPager from a list of title and fragment pairs, one page per list entry.
 */
public class AllPagerAdapter extends FragmentPagerAdapter {
    private List<PagerBeanClass> pagerBeanList;

    public AllPagerAdapter(FragmentManager fm, List<PagerBeanClass> pagerBeanList) {
        // Only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pagerBeanList = pagerBeanList;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it holds no fragment for the position yet, so the stored
        // instance is used rather than a new one.
        return pagerBeanList.get(position).getFrgObj();
    }

    @Override
    public int getCount() {
        return pagerBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerBeanList.get(position).getTitle();
    }
}
