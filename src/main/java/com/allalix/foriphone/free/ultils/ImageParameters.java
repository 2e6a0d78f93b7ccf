package com.allalix.foriphone.free.ultils;

/**
 * How the device and the camera are turned when a picture is taken.
 */
public class ImageParameters {

    public boolean isPortrait;
    public int displayOrientation;
    public int layoutOrientation;

    /**
     * All fields are primitives, so changing the copy never touches this object.
     */
    public ImageParameters createCopy() {
        ImageParameters copy = new ImageParameters();
        copy.isPortrait = isPortrait;
        copy.displayOrientation = displayOrientation;
        copy.layoutOrientation = layoutOrientation;
        return copy;
    }
}
