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
        activity.colorShapeLayout.setVisibility(View.GONE);
        // currentText is read by the font and text colour handlers.
        activity.currentText = view;
        activity.backBgButton.setVisibility(View.VISIBLE);
        activity.fontTextLayout.setVisibility(View.VISIBLE);
        activity.bgLayout.setVisibility(View.GONE);
        activity.filterList.setVisibility(View.GONE);
        activity.colorLayout.setVisibility(View.VISIBLE);
        activity.fontLayout.setVisibility(View.GONE);
        activity.textEditLayout.setVisibility(View.GONE);
        activity.highlightCloseTab();
    }
}
