package com.allalix.foriphone.free;

import android.animation.Animator;

/**
 * Listener of the bottom cover's show animation, with every callback left empty.
 */
class BottomCoverShowListener implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    BottomCoverShowListener(MainCameraActivity mainCameraActivity) {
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
