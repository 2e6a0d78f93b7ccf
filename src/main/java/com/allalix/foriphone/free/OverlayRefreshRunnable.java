package com.allalix.foriphone.free;

import android.graphics.Rect;

/**
 * Clears the focus marker and redraws it.
 */
class OverlayRefreshRunnable implements Runnable {
    final MainCameraActivity activity;

    OverlayRefreshRunnable(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void run() {
        // An empty rect with focus off removes the drawn focus box.
        activity.drawingView.showFocusRect(false, new Rect(0, 0, 0, 0));
        activity.drawingView.invalidate();
    }
}
