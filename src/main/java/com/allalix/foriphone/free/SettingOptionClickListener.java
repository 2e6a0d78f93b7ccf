package com.allalix.foriphone.free;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.allalix.foriphone.free.ultils.CameraUtils;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

/**
 * Handles a pick in the options list dialog.
 */
class SettingOptionClickListener implements AdapterView.OnItemClickListener {
    final SettingIOSActivity activity;
    final Dialog dialog;

    SettingOptionClickListener(SettingIOSActivity settingIOSActivity, Dialog dialog) {
        this.activity = settingIOSActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is stored and also indexes optionLabels, so the list order must match
        // that array.
        PreferenceUtils.saveOption(activity, position);
        activity.optionText.setText(CameraUtils.optionLabels[position]);
        dialog.dismiss();
    }
}
