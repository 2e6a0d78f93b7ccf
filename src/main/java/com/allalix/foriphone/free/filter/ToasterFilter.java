/*
 * Saturation 1.1, a red tint of 1.25, blue lowered by tint and offset, and contrast 1.15.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Burnt orange warmth.
 */
public class ToasterFilter extends ColorToneFilter {

    public ToasterFilter(Context context) {
        super(context, 1.1f, new float[]{1.25f, 1.0f, 0.8f}, new float[]{0.06f, 0.0f, -0.02f}, 1.15f);
    }
}
