package com.allalix.foriphone.free.model;

/**
 * One sticker, colour or shape entry: an asset path, a thumbnail drawable id and a colour or
 * drawable id.
 */
public class EffectItem {

    private String path;
    private int backgroundResource;
    private int resId;

    /**
     * getBackgroundResource returns thumbResId; resId is a colour or a drawable id, depending on
     * the entry.
     */
    public EffectItem(String path, int thumbResId, int resId) {
        this.path = path;
        this.backgroundResource = thumbResId;
        this.resId = resId;
    }

    public String getPath() {
        return path;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getResId() {
        return resId;
    }
}
