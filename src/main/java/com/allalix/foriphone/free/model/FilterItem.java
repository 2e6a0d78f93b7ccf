/*
 * Holds the four values given to the constructor, read only through getters, so an entry does not
 * change after it is built. ThumbnailItem adds a filter instance on top of it. progress is stored
 * as given and is not checked against the 0 to 100 range.
 */
package com.allalix.foriphone.free.model;

import com.allalix.foriphone.free.ultils.FilterFactory;

/**
 * One filter entry: thumbnail, label, filter type and the strength (0 to 100) it starts with.
 */
public class FilterItem {

    private int imageResource;
    private String name;
    private FilterFactory.FilterType filterType;
    private int progress;

    public FilterItem(int thumbResId, String name, FilterFactory.FilterType type, int progress) {
        this.imageResource = thumbResId;
        this.name = name;
        this.filterType = type;
        this.progress = progress;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public FilterFactory.FilterType getFilterType() {
        return filterType;
    }

    public int getProgress() {
        return progress;
    }
}
