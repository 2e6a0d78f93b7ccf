/*
 * Saturation 0.8, even lifts of about 0.06 per channel, and contrast 0.85 for a fade.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Faded, soft and warm.
 */
public class SierraFilter extends ColorToneFilter {

    public SierraFilter(Context context) {
        super(context, 0.8f, new float[]{1.05f, 1.0f, 0.95f}, new float[]{0.07f, 0.06f, 0.05f}, 0.85f);
    }
}
