package com.allalix.foriphone.free.model;

/**
 * One font file under the assets "fonts/" folder.
 */
public class FontItem {

    private String fileName;

    /**
     * Stored as given; this class adds no folder prefix.
     */
    public FontItem(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
