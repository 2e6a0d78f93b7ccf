/*
 * Saturation 0.6 with negative offsets darkening all channels, and contrast 1.2 stretching around
 * mid-grey.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Dark, desaturated purple-brown tones.
 */
public class SutroFilter extends ColorToneFilter {

    public SutroFilter(Context context) {
        super(context, 0.6f, new float[]{1.0f, 0.9f, 0.95f}, new float[]{-0.03f, -0.04f, -0.02f}, 1.2f);
    }
}
