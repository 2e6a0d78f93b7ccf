package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Cross-processed look: vivid colours, hard contrast, blue shadows.
 */
public class XproIIFilter extends ColorToneFilter {

    public XproIIFilter(Context context) {
        // Contrast 1.4 maps 0.2 to 0.08 and 0.8 to 0.92.
        super(context, 1.3f, new float[]{1.05f, 1.0f, 0.9f}, new float[]{-0.02f, 0.0f, 0.05f}, 1.4f);
    }
}
