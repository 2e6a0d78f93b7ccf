package com.allalix.foriphone.free;

import android.view.View;
import android.widget.ImageView;

import com.allalix.foriphone.free.adapter.MixedAssetAdapter;
import com.allalix.foriphone.free.touchscreen.TouchListener.TouchModeCallback;
import com.allalix.foriphone.free.ultils.EditorUtils;

import java.util.ArrayList;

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
        activity.editMode = "clickSticker";
        activity.selectedImage = view;
        activity.editStep = 1;
        activity.colorStep = 1;
        activity.colorPanel.setVisibility(View.VISIBLE);
        activity.textPanel.setVisibility(View.GONE);
        // The empty list is replaced at once by the colour items, so only getColorItems fills
        // colorItems.
        activity.colorItems = new ArrayList();
        activity.colorItems = EditorUtils.getColorItems();
        activity.itemAdapter = new MixedAssetAdapter(activity.colorItems, activity, "type_color");
        activity.colorListView.setAdapter(activity.itemAdapter);
    }
}
