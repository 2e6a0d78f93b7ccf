package com.allalix.foriphone.free;

import android.widget.CompoundButton;

import com.allalix.foriphone.free.ultils.PreferenceUtils;

/**
 * Persists the second settings switch on each change.
 */
class SettingSwitchTwoListener implements CompoundButton.OnCheckedChangeListener {
    final SettingIOSActivity activity;

    SettingSwitchTwoListener(SettingIOSActivity settingIOSActivity) {
        this.activity = settingIOSActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The value is saved before the view is set, so the stored value leads the widget state.
        PreferenceUtils.saveSwitchTwo(activity, isChecked);
        activity.switchTwo.setChecked(isChecked);
    }
}
