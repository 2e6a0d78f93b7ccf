package com.allalix.foriphone.free;

/**
 * Runnable that starts the camera on the activity when posted, so startup can be deferred to a
 * handler or view queue.
 */
class CameraStartRunnable implements Runnable {

    final MainCameraActivity activity;

    CameraStartRunnable(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startCamera();
    }
}
