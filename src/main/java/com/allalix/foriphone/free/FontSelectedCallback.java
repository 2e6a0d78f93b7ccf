package com.allalix.foriphone.free;

import android.graphics.Typeface;

import com.allalix.foriphone.free.listener.ActionListener;

/**
 * Applies the chosen font to the selected text overlay.
 */
class FontSelectedCallback implements ActionListener {
    final ShowPhotoActivity activity;

    FontSelectedCallback(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onFontSelected(String fontName) {
        // The font name is a file name under the assets "fonts/" folder.
        activity.currentText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName));
    }
}
