package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.ultils.EditorUtils;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Acts on an item pick according to currentMode.
 */
class ShowPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ShowPhotoItemClickListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Only one shape is kept. Item 0 removes the current shape, and any other item replaces
        // it.
        if (activity.currentMode.equalsIgnoreCase("shape")) {
            EffectItem effectItem = (EffectItem) activity.currentItems.get(i);
            if (i == 0) {
                if (activity.cropCount != 0) {
                    activity.imageContainer.removeView(activity.overlayImage);
                }
            } else {
                if (activity.cropCount != 0) {
                    // When a shape already exists, cropCount grows by two per replacement, so it
                    // counts changes rather than live shapes.
                    activity.cropCount++;
                    activity.imageContainer.removeView(activity.overlayImage);
                }
                activity.cropCount++;
                activity.addOverlayImage(effectItem);
            }
        } else if (activity.currentMode.equalsIgnoreCase("background")) {
            activity.imageContainer.setBackgroundResource(((EffectItem) activity.currentItems.get(i)).getResId());
        } else if (activity.currentMode.equalsIgnoreCase("sticker")) {
            activity.backBgButton.setVisibility(0);
            activity.addShapeImage(EditorUtils.loadAssetBitmap(activity, ((EffectItem) activity.currentItems.get(i)).getPath()));
        } else if (activity.currentMode.equalsIgnoreCase("setColorText")) {
            activity.currentText.setTextColor(activity.getResources().getColor(((EffectItem) activity.currentItems.get(i)).getResId()));
        } else {
            activity.backBgButton.setVisibility(0);
            activity.loadStickerCategory(i);
        }
    }
}
