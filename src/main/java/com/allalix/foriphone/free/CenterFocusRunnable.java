package com.allalix.foriphone.free;

/**
 * Runnable that focuses the preview at the centre when posted, so the focus can be deferred to a
 * handler or view queue.
 */
class CenterFocusRunnable implements Runnable {

    /**
     * Held strongly, so a pending post keeps the activity reachable until run.
     */
    final MainCameraActivity activity;

    CenterFocusRunnable(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.focusAtCenter();
    }
}
