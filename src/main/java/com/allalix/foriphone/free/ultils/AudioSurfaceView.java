package com.allalix.foriphone.free.ultils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The plain surface the video preview and the recorder draw on.
 */
public class AudioSurfaceView extends SurfaceView {

    public AudioSurfaceView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so use in XML needs it.
     */
    public AudioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
