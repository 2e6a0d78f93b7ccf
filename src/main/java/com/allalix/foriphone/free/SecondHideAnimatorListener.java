package com.allalix.foriphone.free;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the second view once its hide animation ends.
 */
class SecondHideAnimatorListener implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    SecondHideAnimatorListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding waits for the end of the animation, so it stays visible while it animates.
        activity.coverBottom.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
