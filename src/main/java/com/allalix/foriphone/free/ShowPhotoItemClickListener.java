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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only one shape is kept. Item 0 removes the current shape, and any other item replaces
        // it.
        if (activity.currentMode.equalsIgnoreCase("shape")) {
            EffectItem effectItem = activity.currentItems.get(position);
            if (position == 0) {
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
            activity.imageContainer.setBackgroundResource(activity.currentItems.get(position).getResId());
        } else if (activity.currentMode.equalsIgnoreCase("sticker")) {
            activity.backBgButton.setVisibility(View.VISIBLE);
            activity.addShapeImage(EditorUtils.loadAssetBitmap(activity, activity.currentItems.get(position).getPath()));
        } else if (activity.currentMode.equalsIgnoreCase("setColorText")) {
            activity.currentText.setTextColor(activity.getResources().getColor(activity.currentItems.get(position).getResId()));
        } else {
            activity.backBgButton.setVisibility(View.VISIBLE);
            activity.loadStickerCategory(position);
        }
    }
}
