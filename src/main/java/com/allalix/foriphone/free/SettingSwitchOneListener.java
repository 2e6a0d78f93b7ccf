package com.allalix.foriphone.free;

import android.widget.CompoundButton;

import com.allalix.foriphone.free.ultils.PreferenceUtils;

/**
 * Persists the first settings switch on each change.
 */
class SettingSwitchOneListener implements CompoundButton.OnCheckedChangeListener {
    final SettingIOSActivity activity;

    SettingSwitchOneListener(SettingIOSActivity settingIOSActivity) {
        this.activity = settingIOSActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The value is saved before the view is set, so the stored value leads the widget state.
        PreferenceUtils.saveSwitchOne(activity, isChecked);
        activity.switchOne.setChecked(isChecked);
    }
}
