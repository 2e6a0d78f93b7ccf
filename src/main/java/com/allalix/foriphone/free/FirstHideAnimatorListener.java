package com.allalix.foriphone.free;

import android.animation.Animator;
import android.view.View;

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
        activity.coverTop.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
