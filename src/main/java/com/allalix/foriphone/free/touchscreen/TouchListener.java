package com.allalix.foriphone.free.touchscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets one finger drag the view it is set on, by its translation. Each touch that lands on the
 * view first tells the callback that the view was selected.
 */
public class TouchListener implements View.OnTouchListener {

    /**
     * Told when a touch lands on the view.
     */
    public interface TouchModeCallback {
        void onViewSelected();
    }

    private final TouchModeCallback callback;
    /**
     * Id of the finger that drags; the given start value (-1) means none.
     */
    private int activePointerId;
    private float lastX;
    private float lastY;

    public TouchListener(int activePointerId, TouchModeCallback callback) {
        this.activePointerId = activePointerId;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture takes the first finger's id.
                activePointerId = event.getPointerId(0);
                // Raw coordinates do not move with the view, so the drag does not jitter.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Fires on every down, before any move is applied.
                callback.onViewSelected();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are those of the first finger, so only it drags.
                if (event.findPointerIndex(activePointerId) != 0) {
                    // Still returns true, so the gesture stays with this view while the move is
                    // ignored.
                    return true;
                }
                // Adds the raw finger movement, e.g. raw x going from 100 to 130 moves the view 30
                // pixels right.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After -1, findPointerIndex returns -1, so stray moves are ignored until the next
                // down.
                activePointerId = -1;
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed without effect.
                return true;
        }
    }
}
