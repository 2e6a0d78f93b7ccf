package com.allalix.foriphone.free;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab indicator in step with the pager.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final MainCameraActivity activity;

    PagerChangeListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only pages 0 to 5 have tabs, and any other page leaves the indicator unchanged.
        if (i == 0) {
            activity.tabIndicator.selectTab(activity.tab0);
        } else if (i == 1) {
            activity.tabIndicator.selectTab(activity.tab1);
        } else if (i == 2) {
            activity.tabIndicator.selectTab(activity.tab2);
        } else if (i == 3) {
            activity.tabIndicator.selectTab(activity.tab3);
        } else if (i == 4) {
            activity.tabIndicator.selectTab(activity.tab4);
        } else if (i == 5) {
            activity.tabIndicator.selectTab(activity.tab5);
        }
    }
}
