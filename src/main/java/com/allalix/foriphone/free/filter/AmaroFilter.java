/*
 * Saturation 1.1 with a blue-leaning tint and lifts, and contrast 0.9 flattening around mid-grey.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Bright, soft and slightly cool.
 */
public class AmaroFilter extends ColorToneFilter {

    public AmaroFilter(Context context) {
        super(context, 1.1f, new float[]{1.05f, 1.05f, 1.1f}, new float[]{0.05f, 0.04f, 0.06f}, 0.9f);
    }
}
