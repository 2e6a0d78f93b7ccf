package com.allalix.foriphone.free;

import android.view.View;
import android.widget.AdapterView;

import com.allalix.foriphone.free.model.ThumbnailItem;

/**
 * Click handler for one filter group's grid; position picks the group and index picks the filter
 * inside it.
 */
class CameraFilterClickListener implements AdapterView.OnItemClickListener {

    /**
     * Adapter whose activity holds the filter groups and receives the selected filter.
     */
    final MainCameraActivity.CameraPagerAdapter owner;
    /**
     * Index into the activity's filterGroups of the group this grid shows.
     */
    final int position;

    CameraFilterClickListener(MainCameraActivity.CameraPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // index comes from the grid and must stay within this group's items, or get throws.
        this.owner.activity.onItemSelected((ThumbnailItem) this.owner.activity.filterGroups.get(this.position).getItems().get(index));
        // The photo is marked to be saved with the filter only when there are more than two filter
        // groups.
        if (this.owner.activity.filterGroups.size() > 2) {
            this.owner.activity.setSaveWithFilter();
        }
    }
}
