package com.allalix.foriphone.free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies what is typed in the editor's text field into the current text, as it is typed.
 */
class TextInputWatcher implements TextWatcher {
    final ShowPhotoActivity activity;

    TextInputWatcher(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    /**
     * Only the finished text matters, so the before and during hooks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, deletions included; an empty field gives empty text.
        activity.currentText.setText(editable.toString());
    }
}
