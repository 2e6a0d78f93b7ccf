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
    public void onStyleApplied(View view, String str, String str2, int i) {
        ((OverlayTextView) view).applyStyle(str, str2, i);
    }
}
