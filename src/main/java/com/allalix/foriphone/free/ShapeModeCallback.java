package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.adapter.MixedAssetAdapter;
import com.allalix.foriphone.free.touchscreen.TouchListener.TouchModeCallback;
import com.allalix.foriphone.free.ultils.EditorUtils;

/**
 * Selecting the shape switches the editor to shape colouring.
 */
class ShapeModeCallback implements TouchModeCallback {
    final ShowPhotoActivity activity;

    ShapeModeCallback(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onViewSelected() {
        activity.editMode = "clickShape";
        // Later colour and alpha actions act on selectedImage, so the shape becomes their target.
        activity.selectedImage = activity.shapeView;
        activity.editStep = 1;
        activity.colorStep = 1;
        activity.colorPanel.setVisibility(View.VISIBLE);
        activity.textPanel.setVisibility(View.GONE);
        // The shared items list is refilled with colours, replacing what the item list showed
        // before.
        activity.items.clear();
        activity.items.addAll(EditorUtils.getColorItems());
        activity.itemAdapter = new MixedAssetAdapter(activity.items, activity, "type_color");
        activity.editControls.setVisibility(0);
        activity.colorListView.setAdapter(activity.itemAdapter);
    }
}
