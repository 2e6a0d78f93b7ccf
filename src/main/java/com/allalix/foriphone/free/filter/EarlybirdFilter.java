/*
 * Saturation 0.8 toward grey, a red-up, blue-down tint, warm lifts and contrast 0.95.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Faded sepia warmth.
 */
public class EarlybirdFilter extends ColorToneFilter {

    public EarlybirdFilter(Context context) {
        super(context, 0.8f, new float[]{1.1f, 1.0f, 0.8f}, new float[]{0.08f, 0.05f, 0.02f}, 0.95f);
    }
}
