package com.allalix.foriphone.free;

import com.animation.core.Animation;

/**
 * Hides the first view once its hide animation ends.
 */
class FirstHideAnimatorListener implements Animation.AnimationListener {
    final MainCameraActivity activity;

    FirstHideAnimatorListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the view also stops taking layout space.
        activity.firstHiddenView.setVisibility(8);
    }

    @Override
    public void onAnimationCancel(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
