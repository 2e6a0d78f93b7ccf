package com.allalix.foriphone.free.ultils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens cameras and answers which way each one faces and how its preview must be turned.
 */
public class CameraProvider {

    /** The camera screen hands over its context; opening cameras needs none. */
    public CameraProvider(Context context) {
    }

    /**
     * Camera.open throws a RuntimeException when the camera is in use or cannot be opened, and the
     * caller must release the camera it gets.
     */
    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Degrees the preview of cameraId must turn to stand upright on the activity's display; a
     * front camera is mirrored, so its angle is counted the other way.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_90:
            degrees = 90;
            break;
        case Surface.ROTATION_180:
            degrees = 180;
            break;
        case Surface.ROTATION_270:
            degrees = 270;
            break;
        default:
            break;
        }
        return displayOrientation(info.facing, info.orientation, degrees);
    }

    /**
     * Front camera: sensor 270 and display 90 give (360 - 0) % 360 = 0. Back camera: sensor 90 and
     * display 270 give (90 - 270 + 360) % 360 = 180.
     */
    static int displayOrientation(int facing, int sensorOrientation, int displayDegrees) {
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The outer % 360 turns a result of 360 into 0.
            return (360 - (sensorOrientation + displayDegrees) % 360) % 360;
        }
        return (sensorOrientation - displayDegrees + 360) % 360;
    }

    /**
     * Only facing is copied into holder.
     */
    public void getCameraInfo(int cameraId, CameraInfoHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        holder.facing = info.facing;
    }

    /**
     * Facing of a camera (Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT).
     */
    public static class CameraInfoHolder {
        public int facing;
    }
}
