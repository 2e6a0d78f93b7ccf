/*
 * Collects duration, interpolator and listener on a builder made by with(). Each call to start
 * creates a new Animator from the type for the given view, applies the settings, starts it and
 * returns it.
 */
package com.allalix.foriphone.free.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Runs one AnimationType on a view: with(type).duration(ms).interpolator(i).listener(l).start(view).
 */
public class AnimatorBuilder {

    private final AnimationType type;
    /**
     * If never set, it stays 0, so the animation jumps straight to its end.
     */
    private long duration;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;

    /**
     * Private, so builders come only from with().
     */
    private AnimatorBuilder(AnimationType type) {
        this.type = type;
    }

    public static AnimatorBuilder with(AnimationType type) {
        return new AnimatorBuilder(type);
    }

    public AnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatorBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimatorBuilder listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public Animator start(View view) {
        // The types read the view's height now, so a view that has not been laid out (height 0)
        // does not move.
        Animator animator = type.create(view);
        animator.setDuration(duration);
        // The interpolator and listener are applied only when set, so the animator keeps its
        // defaults otherwise.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
