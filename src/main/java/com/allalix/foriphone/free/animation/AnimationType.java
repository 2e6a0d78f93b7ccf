package com.allalix.foriphone.free.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The view animations of the camera screen; callers pick them by index, so the order is fixed.
 */
public enum AnimationType {

    // 0: hides the top cover upward.
    SLIDE_OUT_UP {
        @Override
        Animator create(View view) {
            // Height is read when the animator is built, so a view not yet laid out (height 0)
            // does not move.
            return ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
        }
    },
    // 1: shows the top cover from above.
    SLIDE_IN_FROM_TOP {
        @Override
        Animator create(View view) {
            return ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0);
        }
    },
    // 2: hides the bottom cover downward.
    SLIDE_OUT_DOWN {
        @Override
        Animator create(View view) {
            return ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        }
    },
    // 3: slides a bottom panel in.
    PANEL_SLIDE_IN {
        @Override
        Animator create(View view) {
            return ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        }
    },
    // 4: shows the bottom cover from below.
    SLIDE_IN_FROM_BOTTOM {
        @Override
        Animator create(View view) {
            // Same motion as PANEL_SLIDE_IN; both stay because callers pick by index.
            return ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        }
    },
    // 5: slides a bottom panel out.
    PANEL_SLIDE_OUT {
        @Override
        Animator create(View view) {
            // Same motion as SLIDE_OUT_DOWN; kept separate for the index order.
            return ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        }
    },
    // 6: pops the timer digit in.
    POP_IN {
        @Override
        Animator create(View view) {
            AnimatorSet set = new AnimatorSet();
            // Scale overshoots to 1.2 and settles at 1 while alpha fades in; the set's duration
            // applies to all three.
            set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0, 1.2f, 1),
                    ObjectAnimator.ofFloat(view, "scaleY", 0, 1.2f, 1),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            return set;
        }
    };

    /**
     * Builds a new animator from the view's current size on every call; nothing is cached.
     */
    abstract Animator create(View view);
}
