/*
 * Near-neutral constants: saturation 1.05, a mild warm tint, small lifts and contrast 1.05.
 */
package com.allalix.foriphone.free.filter;

import android.content.Context;

/**
 * Light warm fade.
 */
public class ValenciaFilter extends ColorToneFilter {

    public ValenciaFilter(Context context) {
        super(context, 1.05f, new float[]{1.08f, 1.02f, 0.92f}, new float[]{0.04f, 0.03f, 0.0f}, 1.05f);
    }
}
