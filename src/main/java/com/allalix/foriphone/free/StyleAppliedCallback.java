package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.view.MenuView.TextStyleCallback;
import com.allalix.foriphone.free.view.OverlayTextView;

/**
 * Passes a chosen text style to the overlay text view.
 */
class StyleAppliedCallback implements TextStyleCallback {
    final ShowPhotoActivity activity;

    StyleAppliedCallback(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onStyleApplied(View view, String text, String font, int colour) {
        ((OverlayTextView) view).applyStyle(text, font, colour);
    }
}
