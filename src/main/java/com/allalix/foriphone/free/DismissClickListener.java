package com.allalix.foriphone.free;

import android.content.DialogInterface;

/**
 * Closes the dialog and keeps the user in the editor.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final ShowPhotoActivity activity;

    DismissClickListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
