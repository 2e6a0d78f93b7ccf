/*
 * Applies the zoom seek bar's value to the camera that is open, passing it unchanged as the zoom
 * index to Camera.Parameters.setZoom. The photo preview camera wins when both are set. Touch start
 * and stop are ignored, so every progress change, from the user or from code, is applied at once.
 */
package com.allalix.foriphone.free;

import android.hardware.Camera;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ZoomSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
    
    final MainCameraActivity activity;

    ZoomSeekBarListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }

    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Only this branch checks isZoomSupported; the video camera branch sets the zoom without
        // that check.
        if (activity.cameraPreview.camera != null) {
            if (activity.cameraPreview.camera.getParameters().isZoomSupported()) {
                Camera.Parameters parameters = activity.cameraPreview.camera.getParameters();
                parameters.setZoom(value);
                activity.cameraPreview.camera.setParameters(parameters);
            }
        } else if (activity.videoCamera != null) {
            Camera.Parameters parameters = activity.videoCamera.getParameters();
            parameters.setZoom(value);
            activity.videoCamera.setParameters(parameters);
        }
    }
}
