package com.allalix.foriphone.free;

/**
 * Animation listener that makes the overlay view visible when callback b fires.
 */
class AdVisibilityListener implements com.c.a.a_2.a_3 {

    final MainCameraActivity activity;

    AdVisibilityListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void a(com.c.a.a_2 animator) {
    }

    public void c(com.c.a.a_2 animator) {
    }

    public void b(com.c.a.a_2 animator) {
        // 0 is View.VISIBLE.
        activity.overlayView.setVisibility(0);
    }

    public void d(com.c.a.a_2 animator) {
    }
}
