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
        // 0 is ACTION_DOWN and 1 is ACTION_UP, so only a finger lift snaps the strip.
        if (motionEvent.getAction() == 0) {
            return false;
        }
        if (motionEvent.getAction() != 1) {
            return false;
        }
        // Snap to the item nearest to the current scroll position
        int scrollX = (int) (((((double) activity.categoryScroll.getScrollX()) + (0.5d * ((double) activity.categoryWidth))) / ((double) activity.categoryWidth)) + 0.0d);
        // Adding half an item width rounds to the nearest item, so scrollX 150 with width 100
        // gives item 2.
        activity.highlightCategory(scrollX);
        activity.scrollToItem(scrollX);
        return true;
    }
}
