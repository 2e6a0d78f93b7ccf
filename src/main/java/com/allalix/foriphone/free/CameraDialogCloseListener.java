package com.allalix.foriphone.free;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the camera as it is.
 */
class CameraDialogCloseListener implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    CameraDialogCloseListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
