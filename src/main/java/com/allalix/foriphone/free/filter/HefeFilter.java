package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Rich warm colours with strong contrast.
 */
public class HefeFilter extends ColorToneFilter {

    public HefeFilter(Context context) {
        // Zero offsets; contrast 1.2 maps 0.1 to 0.02 and 0.9 to 0.98.
        super(context, 1.3f, new float[]{1.1f, 1.0f, 0.9f}, new float[]{0.0f, 0.0f, 0.0f}, 1.2f);
    }
}
