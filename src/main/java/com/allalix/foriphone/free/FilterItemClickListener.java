package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.model.FilterItem;
import com.allalix.foriphone.free.ultils.FilterFactory;

import it.sephiroth.android.library.widget.AdapterView;
import jp.co.cyberagent.android.gpuimage.ai;

/**
 * Applies the picked filter to the preview and starts the filter task.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    FilterItemClickListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        view.setSelected(true);
        FilterItem filterItem = (FilterItem) adapterView.getItemAtPosition(i);
        ai filter = FilterFactory.createFilter(this.activity, filterItem.getFilterType());
        this.activity.switchFilter(filter);
        // The adjuster gets a value only when it is 100 or less and an adjuster exists.
        if (filterItem.getAdjustValue() <= 100 && this.activity.filterAdjuster != null) {
            this.activity.filterAdjuster.adjust(filterItem.getAdjustValue());
        }
        this.activity.filterPreview.refresh();
        // filterApplied is set before the task starts.
        this.activity.filterApplied = true;
        this.activity.new FilterApplyTask().execute(new Void[0]);
    }
}
