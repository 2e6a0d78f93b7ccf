package com.allalix.foriphone.free;

/**
 * Updates the recording timer and reposts itself every 100 ms.
 */
class ElapsedTimeTicker implements Runnable {
    final MainCameraActivity activity;

    ElapsedTimeTicker(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void run() {
        // The time is taken from recordStartTime each tick, so a late tick does not add drift.
        activity.recordEndTime = System.currentTimeMillis() - activity.recordStartTime;
        activity.updateTimeText(activity.recordEndTime);
        activity.handler.postDelayed(this, 100);
    }
}
