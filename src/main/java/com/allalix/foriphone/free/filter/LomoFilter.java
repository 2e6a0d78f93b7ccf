package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Saturated greens and yellows with deep contrast.
 */
public class LomoFilter extends ColorToneFilter {

    public LomoFilter(Context context) {
        // Negative offsets darken red by 0.02 and blue by 0.03 first.
        super(context, 1.4f, new float[]{1.05f, 1.1f, 0.9f}, new float[]{-0.02f, 0.0f, -0.03f}, 1.35f);
    }
}
