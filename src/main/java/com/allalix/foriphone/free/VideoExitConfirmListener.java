package com.allalix.foriphone.free;

import android.content.DialogInterface;

import com.allalix.foriphone.free.ultils.CameraUtils;

/**
 * "Yes" of the video exit dialog: stops recording, or releases the camera when nothing is
 * recording.
 */
class VideoExitConfirmListener implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    VideoExitConfirmListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.mediaRecorder != null) {
            activity.videoMode = false;
            activity.stopRecording();
        } else if (activity.cameraPreview.camera != null) {
            // The preview callback is cleared before release so no frame comes in after the camera
            // is freed.
            activity.cameraPreview.camera.setPreviewCallback(null);
            activity.cameraPreview.camera.release();
            activity.cameraPreview.camera = null;
        } else {
            CameraUtils.handleCameraStop(activity);
        }
        // handleCameraStop runs on every path, and twice when neither recorder nor camera exists.
        CameraUtils.handleCameraStop(activity);
    }
}
