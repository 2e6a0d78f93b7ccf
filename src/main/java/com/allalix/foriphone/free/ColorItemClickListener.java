package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.model.EffectItem;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Tints the selected image with the picked colour resource.
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    ColorItemClickListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.shapeImage.setColorFilter(activity.getResources().getColor(((EffectItem) adapterView.getItemAtPosition(position)).getResId()));
    }
}
