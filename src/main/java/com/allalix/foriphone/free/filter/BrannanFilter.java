package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Muted colours with a yellow metallic tint and hard contrast.
 */
public class BrannanFilter extends ColorToneFilter {

    public BrannanFilter(Context context) {
        // Saturation 0.7 keeps 70% colour; contrast 1.3 maps 0.8 to 0.89.
        super(context, 0.7f, new float[]{1.1f, 1.0f, 0.85f}, new float[]{0.02f, 0.02f, 0.0f}, 1.3f);
    }
}
