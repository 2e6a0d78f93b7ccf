package com.allalix.foriphone.free;

/**
 * Scrolls the mode strip to item 1.
 */
class ScrollToPageRunnable implements Runnable {
    final MainCameraActivity activity;

    ScrollToPageRunnable(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void run() {
        activity.scrollToItem(1);
    }
}
