package com.allalix.foriphone.free.view;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface GPUImage draws the camera preview on. It keeps the open camera in a public field
 * so listeners can reach it, and whether a focus request may be made.
 */
public class SquareCameraPreview extends GLSurfaceView {

    /**
     * Public so callers can reach the camera without a getter; null until set.
     */
    public Camera camera;
    private boolean focusReady;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the camera; opening, preview and release are up to the caller.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean focusReady) {
        this.focusReady = focusReady;
    }
}
