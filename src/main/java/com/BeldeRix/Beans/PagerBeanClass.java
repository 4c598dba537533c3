package com.BeldeRix.Beans;

import androidx.fragment.app.Fragment;

/**
 * Pairs a tab title with the fragment shown under it; AllPagerAdapter reads both by position.
 */
public class PagerBeanClass {
    private String title;
    private Fragment frgObj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFrgObj() {
        return frgObj;
    }

    public void setFrgObj(Fragment frgObj) {
        this.frgObj = frgObj;
    }
}
