/*
 * Saturation 1.2, a tint raising red and cutting blue to 0.7, and contrast 1.1.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Strong orange glow.
 */
public class LordKelvinFilter extends ColorToneFilter {

    public LordKelvinFilter(Context context) {
        super(context, 1.2f, new float[]{1.2f, 1.0f, 0.7f}, new float[]{0.05f, 0.02f, 0.0f}, 1.1f);
    }
}
