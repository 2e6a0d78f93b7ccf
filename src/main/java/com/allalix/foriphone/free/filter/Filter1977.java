package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Warm pink cast with lifted blacks.
 */
public class Filter1977 extends ColorToneFilter {

    public Filter1977(Context context) {
        // Green tint 0.95 under red 1.1 and blue 1.0 gives the pink cast.
        super(context, 1.1f, new float[]{1.1f, 0.95f, 1.0f}, new float[]{0.06f, 0.02f, 0.05f}, 1.1f);
    }
}
