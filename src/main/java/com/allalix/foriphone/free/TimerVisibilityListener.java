package com.allalix.foriphone.free;

import android.animation.Animator;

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
        // 0 is View.VISIBLE.
        activity.timerImage.setVisibility(0);
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
