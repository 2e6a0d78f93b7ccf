package com.allalix.foriphone.free;

import com.animation.core.Animation;

/**
 * Animation listener with every callback left empty.
 */
class NoopAnimatorListener implements Animation.AnimationListener {
    final MainCameraActivity activity;

    NoopAnimatorListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationCancel(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
