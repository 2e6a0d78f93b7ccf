package com.allalix.foriphone.free;

import android.widget.SeekBar;

/**
 * Sets the opacity of the selected image.
 */
class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ShowPhotoActivity activity;

    AlphaSeekBarListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 10, so a bar range of 0..10 covers alpha 0.0..1.0.
        activity.shapeImage.setAlpha(progress / 10.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
