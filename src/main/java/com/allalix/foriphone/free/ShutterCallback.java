/*
 * Autofocus callback that takes the photo as soon as focus ends, ignoring the success flag, and
 * only then plays the shutter sound if sound_take_camera is on; it never vibrates.
 */
package com.allalix.foriphone.free;

import android.hardware.Camera;
import android.media.MediaPlayer;

class ShutterCallback implements Camera.AutoFocusCallback {

    final MainCameraActivity activity;

    ShutterCallback(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        activity.takePhoto();
        if(activity.prefs.getBoolean("sound_take_camera", false)){
            MediaPlayer mp = MediaPlayer.create(activity, R.raw.screen_sound);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        }
    }
}
