package com.allalix.foriphone.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part of a phone for tests and the start example: OpenGL ES 2, a back and a front
 * camera whose pictures are the JPEG a test hands over, a recorder profile, and DCIM/Camera.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Sets up the device and returns the DCIM/Camera folder. */
    public static File setUp() {
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        // A value of 0x20000 means OpenGL ES 2.0: the major version sits in the upper 16 bits and
        // the minor version in the lower 16.
        info.reqGlEsVersion = 0x20000;
        shadowOf(activityManager).setDeviceConfigurationInfo(info);
        // Camera 0 faces back with orientation 90, and camera 1 faces front with orientation 270.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // This sets a high-quality profile for camera 0: 1280x720 at 30 frames per second.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 3000000, 30,
                        1280, 720, 3, 128000, 44100, 2));
        // Static fields outlive a single test, so each setUp resets them. The picture stays empty
        // unless a test sets one.
        HostCamera.jpeg = new byte[0];
        HostCamera.videoSizes = "1920x1080,1280x720,640x480";
        // The photo folder sits under external storage and is created if missing. The tests list
        // and delete their photos here.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        return folder;
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** Robolectric's camera, which takes the picture a test set and offers video sizes. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        public static byte[] jpeg = new byte[0];
        public static String videoSizes;

        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpegCallback) {
            // Only the JPEG callback runs, synchronously, with the bytes set by the test. The
            // shutter, raw and postview callbacks are never called.
            jpegCallback.onPictureTaken(jpeg, camera);
        }

        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // The sizes are given as a comma-separated "WxH" list, which Camera.Parameters parses
            // into its supported video sizes.
            parameters.set("video-size-values", videoSizes);
            return parameters;
        }
    }
}
