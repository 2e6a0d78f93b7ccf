package com.allalix.foriphone.free;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Leaves the editor for the camera screen.
 */
class ExitToCameraListener implements DialogInterface.OnClickListener {
    final ShowPhotoActivity activity;

    ExitToCameraListener(ShowPhotoActivity showPhotoActivity) {
        this.activity = showPhotoActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(activity, MainCameraActivity.class));
        // The editor is finished, so pressing back does not return to it.
        activity.finish();
    }
}
