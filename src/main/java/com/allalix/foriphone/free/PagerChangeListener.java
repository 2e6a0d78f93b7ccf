package com.allalix.foriphone.free;

import android.support.v4.view.ViewPager;

/**
 * Shows the selected page's emoji category in the pager.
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
        // Only pages 0 to 5 have categories, and any other page leaves the emojis unchanged.
        if (i == 0) {
            activity.emojiPagerAdapter.setEmojis(activity.peopleEmojis);
        } else if (i == 1) {
            activity.emojiPagerAdapter.setEmojis(activity.natureEmojis);
        } else if (i == 2) {
            activity.emojiPagerAdapter.setEmojis(activity.bodyEmojis);
        } else if (i == 3) {
            activity.emojiPagerAdapter.setEmojis(activity.coupleEmojis);
        } else if (i == 4) {
            activity.emojiPagerAdapter.setEmojis(activity.packEmojis);
        } else if (i == 5) {
            activity.emojiPagerAdapter.setEmojis(activity.animalEmojis);
        }
    }
}
