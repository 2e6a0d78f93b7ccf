/*
 * Autofocus callback used by the capture countdown timer: when focus ends, whether it succeeded or
 * not, it may play the shutter sound and vibrate, then takes the photo through the activity. Sound
 * and vibration both depend on the sound_take_camera preference, which defaults to off.
 */
package com.allalix.foriphone.free;

import android.hardware.Camera;
import android.media.MediaPlayer;

import com.allalix.foriphone.free.ultils.EditorUtils;

class PhotoTakenCallback implements Camera.AutoFocusCallback {

    final MainCameraActivity.CaptureCountdownTimer owner;

    PhotoTakenCallback(MainCameraActivity.CaptureCountdownTimer owner) {
        this.owner = owner;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        if (this.owner.activity.prefs.getBoolean("sound_take_camera", false)) {
            MediaPlayer mp = MediaPlayer.create(this.owner.activity, R.raw.screen_sound);
            if (mp != null) {
                // The player releases itself once the sound finishes.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            EditorUtils.vibrateShort(this.owner.activity);
        }
        this.owner.activity.takePhoto();
    }
}
