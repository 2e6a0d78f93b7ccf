package com.allalix.foriphone.free;

import android.view.View;

import com.animation.core.Animation;

/**
 * Hides the second view once its hide animation ends.
 */
class SecondHideAnimatorListener implements Animation.AnimationListener {
    final MainCameraActivity activity;

    SecondHideAnimatorListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits for the end of the animation, so it stays visible while it animates.
        activity.secondHiddenView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
