package com.allalix.foriphone.free;

import android.view.View;
import android.widget.ImageView;

import com.allalix.foriphone.free.adapter.MixedAssetAdapter;
import com.allalix.foriphone.free.touchscreen.TouchListener.TouchModeCallback;
import com.allalix.foriphone.free.ultils.EditorUtils;

/**
 * Selecting a sticker makes it the target of colour changes.
 */
class StickerModeCallback implements TouchModeCallback {
    final ShowPhotoActivity activity;
    final ImageView view;

    StickerModeCallback(ShowPhotoActivity showPhotoActivity, ImageView imageView) {
        this.activity = showPhotoActivity;
        this.view = imageView;
    }

    @Override
    public void onViewSelected() {
        activity.currentMode = "clickSticker";
        activity.shapeImage = view;
        activity.rightRotateSteps = 1;
        activity.leftRotateSteps = 1;
        activity.colorShapeLayout.setVisibility(View.VISIBLE);
        activity.fontTextLayout.setVisibility(View.GONE);
        activity.cachedItems = EditorUtils.getPrimaryColors();
        activity.assetAdapter = new MixedAssetAdapter(activity.cachedItems, activity, "type_color");
        activity.colorShapeList.setAdapter(activity.assetAdapter);
    }
}
