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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 to 5 have categories, and any other page leaves the emojis unchanged.
        if (position == 0) {
            activity.emojiPagerAdapter.setEmojis(activity.peopleEmojis);
        } else if (position == 1) {
            activity.emojiPagerAdapter.setEmojis(activity.natureEmojis);
        } else if (position == 2) {
            activity.emojiPagerAdapter.setEmojis(activity.bodyEmojis);
        } else if (position == 3) {
            activity.emojiPagerAdapter.setEmojis(activity.coupleEmojis);
        } else if (position == 4) {
            activity.emojiPagerAdapter.setEmojis(activity.packEmojis);
        } else if (position == 5) {
            activity.emojiPagerAdapter.setEmojis(activity.animalEmojis);
        }
    }
}
