package com.allalix.foriphone.free.model;

import com.allalix.foriphone.free.ultils.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter of the camera's filter grid, carrying its own filter instance.
 */
public class ThumbnailItem extends FilterItem {

    /**
     * One filter instance per item, shared by every use of that item.
     */
    private GPUImageFilter filter;

    /**
     * Parameters are reordered for FilterItem: imageResId becomes its thumbnail, progress its
     * starting strength.
     */
    public ThumbnailItem(String name, GPUImageFilter filter, int progress, FilterFactory.FilterType type, int imageResId) {
        super(imageResId, name, type, progress);
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
