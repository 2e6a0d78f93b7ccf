package com.allalix.foriphone.free;

import android.animation.Animator;

/**
 * Hides the first view once its hide animation ends.
 */
class FirstHideAnimatorListener implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    FirstHideAnimatorListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 8 is View.GONE, so the view also stops taking layout space.
        activity.coverTop.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
