package com.allalix.foriphone.free.model;

/**
 * One emoji image, named by its path under assets.
 */
public class EmojiItem {

    private String name;
    private String assetPath;

    /**
     * assetPath is relative to the assets folder, not a file system path.
     */
    public EmojiItem(String name, String assetPath) {
        this.name = name;
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
