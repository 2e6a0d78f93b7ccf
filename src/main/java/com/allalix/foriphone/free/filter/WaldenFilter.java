/*
 * Saturation 0.9, green raised and blue cut by the tint, and contrast 0.95.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Yellow washed-out light.
 */
public class WaldenFilter extends ColorToneFilter {

    public WaldenFilter(Context context) {
        super(context, 0.9f, new float[]{1.0f, 1.05f, 0.85f}, new float[]{0.05f, 0.05f, 0.02f}, 0.95f);
    }
}
