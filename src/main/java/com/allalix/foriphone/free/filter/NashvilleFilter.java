/*
 * Saturation 0.9, the largest lift on blue (0.1), and contrast 0.9 softening around mid-grey.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Pastel pink and lavender wash.
 */
public class NashvilleFilter extends ColorToneFilter {

    public NashvilleFilter(Context context) {
        super(context, 0.9f, new float[]{1.1f, 0.95f, 0.85f}, new float[]{0.08f, 0.04f, 0.1f}, 0.9f);
    }
}
