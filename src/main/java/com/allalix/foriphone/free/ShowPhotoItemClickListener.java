package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.ultils.EditorUtils;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Acts on an item pick according to the current editMode.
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
        if (activity.editMode.equalsIgnoreCase("shape")) {
            EffectItem effectItem = (EffectItem) activity.items.get(i);
            if (i == 0) {
                if (activity.shapeCount != 0) {
                    activity.editLayout.removeView(activity.shapeView);
                }
            } else {
                if (activity.shapeCount != 0) {
                    // When a shape already exists, shapeCount grows by two per replacement, so it
                    // counts changes rather than live shapes.
                    activity.shapeCount++;
                    activity.editLayout.removeView(activity.shapeView);
                }
                activity.shapeCount++;
                activity.addShape(effectItem);
            }
        } else if (activity.editMode.equalsIgnoreCase("background")) {
            activity.editLayout.setBackgroundResource(((EffectItem) activity.items.get(i)).getResId());
        } else if (activity.editMode.equalsIgnoreCase("sticker")) {
            activity.editControls.setVisibility(0);
            activity.addSticker(EditorUtils.loadAssetBitmap(activity, ((EffectItem) activity.items.get(i)).getAssetPath()));
        } else if (activity.editMode.equalsIgnoreCase("setColorText")) {
            activity.selectedTextView.setTextColor(activity.getResources().getColor(((EffectItem) activity.items.get(i)).getResId()));
        } else {
            activity.editControls.setVisibility(0);
            activity.applyItem(i);
        }
    }
}
