package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.model.FilterItem;
import com.allalix.foriphone.free.ultils.FilterFactory;

import it.sephiroth.android.library.widget.AdapterView;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Applies the picked filter to the preview and starts the filter task.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    FilterItemClickListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        view.setSelected(true);
        FilterItem filterItem = (FilterItem) adapterView.getItemAtPosition(position);
        GPUImageFilter filter = FilterFactory.createFilter(this.activity, filterItem.getFilterType());
        this.activity.setFilter(filter);
        // The adjuster gets a value only when it is 100 or less and an adjuster exists.
        if (filterItem.getProgress() <= 100 && this.activity.filterProgress != null) {
            this.activity.filterProgress.adjust(filterItem.getProgress());
        }
        this.activity.gpuImageView.requestRender();
        // hasRenderedBitmap is set before the task starts.
        this.activity.hasRenderedBitmap = true;
        this.activity.new RenderTask().execute();
    }
}
