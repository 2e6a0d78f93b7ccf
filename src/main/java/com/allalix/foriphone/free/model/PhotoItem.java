/*
 * Keeps the path, name and photo flag given at construction; only the path and the flag have
 * getters.
 */
package com.allalix.foriphone.free.model;

/**
 * One photo or video file of the gallery.
 */
public class PhotoItem {

    private String path;
    private String name;
    /**
     * False marks a video; the slide pager then shows a frame of it under the video label.
     */
    private boolean image;

    public PhotoItem(String path, String name, boolean isImage) {
        this.path = path;
        this.name = name;
        this.image = isImage;
    }

    public String getPath() {
        return path;
    }

    public boolean isImage() {
        return image;
    }
}
