/*
 * After a successful autofocus, cancels autofocus on the camera that is open, the photo preview
 * camera first, else the video camera; a failed focus leaves both alone.
 */
package com.allalix.foriphone.free;

import android.hardware.Camera;

class AutoFocusCancelCallback implements Camera.AutoFocusCallback {
    final MainCameraActivity activity;

    AutoFocusCancelCallback(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        if (success && this.activity.cameraPreview.camera != null) {
            this.activity.cameraPreview.camera.cancelAutoFocus();
        } else if (success && this.activity.videoCamera != null) {
            this.activity.videoCamera.cancelAutoFocus();
        }
    }
}
