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
        activity.currentMode = "clickShape";
        // Later colour and alpha actions act on shapeImage, so the shape becomes their target.
        activity.shapeImage = activity.overlayImage;
        activity.rightRotateSteps = 1;
        activity.leftRotateSteps = 1;
        activity.colorShapeLayout.setVisibility(View.VISIBLE);
        activity.fontTextLayout.setVisibility(View.GONE);
        // The shared items list is refilled with colours, replacing what the item list showed
        // before.
        activity.currentItems.clear();
        activity.currentItems.addAll(EditorUtils.getPrimaryColors());
        activity.assetAdapter = new MixedAssetAdapter(activity.currentItems, activity, "type_color");
        activity.backBgButton.setVisibility(View.VISIBLE);
        activity.colorShapeList.setAdapter(activity.assetAdapter);
    }
}
