/*
 * When run, hides the focus rectangle on the activity's drawing view by passing an empty rect,
 * then invalidates the view so it redraws without it.
 */
package com.allalix.foriphone.free;

import android.graphics.Rect;

class FocusRectResetRunnable implements Runnable {

    final MainCameraActivity activity;

    FocusRectResetRunnable(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.drawingView.showFocusRect(false, new Rect(0, 0, 0, 0));
        this.activity.drawingView.invalidate();
    }
}
