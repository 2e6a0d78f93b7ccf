package com.allalix.foriphone.free.model;

import java.util.List;

/**
 * One page of the camera's filter pager.
 */
public class FilterGroup {

    private List<ThumbnailItem> items;

    public FilterGroup(List<ThumbnailItem> items) {
        // The list is kept as given, not copied; callers index it by grid position.
        this.items = items;
    }

    public List<ThumbnailItem> getItems() {
        return items;
    }
}
