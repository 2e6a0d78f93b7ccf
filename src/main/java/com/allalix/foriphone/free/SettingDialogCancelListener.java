package com.allalix.foriphone.free;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the options dialog without saving anything.
 */
class SettingDialogCancelListener implements View.OnClickListener {
    final SettingIOSActivity activity;
    final Dialog dialog;

    SettingDialogCancelListener(SettingIOSActivity settingIOSActivity, Dialog dialog) {
        this.activity = settingIOSActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
