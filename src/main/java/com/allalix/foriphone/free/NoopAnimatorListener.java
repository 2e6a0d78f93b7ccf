package com.allalix.foriphone.free;

import android.animation.Animator;

/**
 * Animation listener with every callback left empty; both square covers use it.
 */
class NoopAnimatorListener implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    NoopAnimatorListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
