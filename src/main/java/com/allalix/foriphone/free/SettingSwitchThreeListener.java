package com.allalix.foriphone.free;

import android.widget.CompoundButton;

import com.allalix.foriphone.free.ultils.PreferenceUtils;

/**
 * Persists the third settings switch on each change.
 */
class SettingSwitchThreeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingIOSActivity activity;

    SettingSwitchThreeListener(SettingIOSActivity settingIOSActivity) {
        this.activity = settingIOSActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The value is saved before the view is set, so the stored value leads the widget state.
        PreferenceUtils.saveSwitchThree(activity, isChecked);
        activity.switchThree.setChecked(isChecked);
    }
}
