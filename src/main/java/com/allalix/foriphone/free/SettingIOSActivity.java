/*
 * Loads three stored booleans into switches, then attaches one listener per switch, each given
 * this activity. The photo size row shows the label at the stored index. Tapping it opens a fresh
 * dialog that lists CameraUtils.optionLabels, and the dialog's item-click and cancel listeners
 * receive both the activity and the dialog. Back finishes the screen.
 */
package com.allalix.foriphone.free;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.allalix.foriphone.free.adapter.PhotoSizeAdapter;
import com.allalix.foriphone.free.ultils.CameraUtils;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

/**
 * Settings screen: three stored switches (the first is the shutter sound) and the photo size,
 * picked from a dialog.
 */
public class SettingIOSActivity extends Activity implements View.OnClickListener {
    CompoundButton switchOne;
    CompoundButton switchTwo;
    CompoundButton switchThree;
    TextView optionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        switchOne = (CompoundButton) findViewById(R.id.switch_one);
        switchTwo = (CompoundButton) findViewById(R.id.switch_two);
        switchThree = (CompoundButton) findViewById(R.id.switch_three);
        optionText = (TextView) findViewById(R.id.tv_photo_size);

        // The states are set before the listeners are attached, so loading them does not fire the
        // listeners.
        switchOne.setChecked(PreferenceUtils.getSwitchOne(this));
        switchTwo.setChecked(PreferenceUtils.getSwitchTwo(this));
        switchThree.setChecked(PreferenceUtils.getSwitchThree(this));
        switchOne.setOnCheckedChangeListener(new SettingSwitchOneListener(this));
        switchTwo.setOnCheckedChangeListener(new SettingSwitchTwoListener(this));
        switchThree.setOnCheckedChangeListener(new SettingSwitchThreeListener(this));

        // The stored index is used here without a range check, so it must lie within optionLabels
        // (0 to 2).
        optionText.setText(CameraUtils.optionLabels[PreferenceUtils.getPhotoSizeIndex(this)]);
        findViewById(R.id.lnl_photo_size).setOnClickListener(this);
        findViewById(R.id.tv_setting_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_photo_size:
                // A new dialog is built on each tap. FEATURE_NO_TITLE must be requested before
                // setContentView, or Android rejects it.
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_photo_size);
                ListView sizeList = (ListView) dialog.findViewById(R.id.lv_photo_size);
                sizeList.setAdapter(new PhotoSizeAdapter(this, CameraUtils.optionLabels));
                sizeList.setOnItemClickListener(new SettingOptionClickListener(this, dialog));
                dialog.findViewById(R.id.tv_photo_size_cancel)
                        .setOnClickListener(new SettingDialogCancelListener(this, dialog));
                dialog.show();
                break;
            case R.id.tv_setting_back:
                finish();
                break;
        }
    }
}
