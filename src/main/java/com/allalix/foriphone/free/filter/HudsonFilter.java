package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Cool blue tint with a bright lift.
 */
public class HudsonFilter extends ColorToneFilter {

    public HudsonFilter(Context context) {
        // Saturation 1 leaves an identity matrix, scaled only by the tint.
        super(context, 1.0f, new float[]{0.9f, 1.0f, 1.15f}, new float[]{0.02f, 0.04f, 0.08f}, 1.1f);
    }
}
