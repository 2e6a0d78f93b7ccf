package com.allalix.foriphone.free;

import android.view.View;
import android.widget.TextView;

import com.allalix.foriphone.free.touchscreen.TouchListener.TouchModeCallback;

/**
 * Selecting a text overlay shows only the text tools.
 */
class TextModeCallback implements TouchModeCallback {
    final ShowPhotoActivity activity;
    final TextView view;

    TextModeCallback(ShowPhotoActivity showPhotoActivity, TextView textView) {
        this.activity = showPhotoActivity;
        this.view = textView;
    }

    @Override
    public void onViewSelected() {
        activity.colorPanel.setVisibility(View.GONE);
        // selectedTextView is read by the font and text colour handlers.
        activity.selectedTextView = view;
        activity.editControls.setVisibility(View.VISIBLE);
        activity.textPanel.setVisibility(View.VISIBLE);
        activity.mainToolbar.setVisibility(View.GONE);
        activity.optionPanel.setVisibility(View.GONE);
        activity.textToolbar.setVisibility(View.VISIBLE);
        activity.listPanel.setVisibility(View.GONE);
        activity.adjustPanel.setVisibility(View.GONE);
        activity.showTextTools();
    }
}
