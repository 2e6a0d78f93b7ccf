package com.allalix.foriphone.free;

import android.animation.Animator;

/**
 * A second animation listener with every callback left empty.
 */
class NoopAnimatorListener2 implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    NoopAnimatorListener2(MainCameraActivity mainCameraActivity) {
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
