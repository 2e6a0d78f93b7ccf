/*
 * Animator listener tied to the activity's timer image; only the start callback acts, so end,
 * cancel and repeat leave the image's visibility as it is.
 */
package com.allalix.foriphone.free;

import android.animation.Animator;
import android.view.View;

/**
 * Animation listener that makes the timer image visible when the animation starts.
 */
class TimerVisibilityListener implements Animator.AnimatorListener {

    final MainCameraActivity activity;

    TimerVisibilityListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        activity.timerImage.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
