package com.allalix.foriphone.free;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final MainCameraActivity activity;

    ScrollTouchListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only a finger lift snaps the strip.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Snap to the item nearest to the current scroll position
        int item = (int) ((activity.categoryScroll.getScrollX() + 0.5d * activity.categoryWidth) / activity.categoryWidth);
        // Adding half an item width rounds to the nearest item, so scrollX 150 with width 100
        // gives item 2.
        activity.highlightCategory(item);
        activity.scrollToItem(item);
        return true;
    }
}
