/*
 * Checks the settings screen that the camera's settings control opens, and how its choices affect
 * capture. open builds the camera activity once per test, clicks its settings control and builds a
 * fresh SettingIOSActivity from the started intent, so a later open shows what was stored.
 * takePhoto clicks the shutter and fires the shadow camera's autofocus callback, so
 * HostCamera.takePicture hands its jpeg bytes to the app. The tests cover the shutter-sound
 * switch, the photo size dialog and whether switches two and three keep their state.
 */
package com.allalix.foriphone.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import com.allalix.foriphone.free.ultils.CameraUtils;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Issue 7: the settings screen, reached from the camera's settings button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private MainCameraActivity camera;

    private SettingIOSActivity open() {
        if (camera == null) {
            camera = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
            // Idled only on the first build, so the camera's posted start-up work has run before
            // its controls are used.
            ShadowLooper.idleMainLooper();
        }
        camera.findViewById(R.id.lnl_MoreSet).performClick();
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(SettingIOSActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingIOSActivity.class, intent).setup().get();
    }

    private void takePhoto() {
        camera.findViewById(R.id.img_Camera).performClick();
        // The shutter click alone doesn't finish the capture: firing the autofocus callback with
        // success on the controller's camera lets the picture be taken.
        Camera c = camera.cameraController.camera;
        ((ShadowCamera) Shadow.extract(c)).invokeAutoFocusCallback(true, c);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shutterSoundOnPlaysScreenSoundOffPlaysNone() {
        TestHost.setUp();
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, so the list size counts the players
        // the app made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SettingIOSActivity s = open();
        // Registers media info for the screen_sound resource so the shadow player can be prepared
        // and started on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + s.getPackageName()
                + "/" + R.raw.screen_sound), new ShadowMediaPlayer.MediaInfo());
        assertFalse(s.switchOne.isChecked());
        s.switchOne.performClick();
        assertTrue(PreferenceUtils.getSwitchOne(s));
        takePhoto();
        assertEquals(1, players.size());
        // With the switch on, one capture makes exactly one player, on screen_sound and in the
        // STARTED state.
        assertEquals(R.raw.screen_sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        s.switchOne.performClick();
        assertFalse(PreferenceUtils.getSwitchOne(s));
        takePhoto();
        // With the switch off, a capture makes no new player, so the count stays at one.
        assertEquals(1, players.size());
    }

    private static Dialog sizeDialog(SettingIOSActivity s) {
        s.findViewById(R.id.lnl_photo_size).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int rowColour(ListView list, int row) {
        // Row index equals child index here only because every row is laid out, as the child count
        // check below shows.
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_tv_size)).getCurrentTextColor();
    }

    @Test
    public void photoSizePickedIsShownMarkedAndGivesSavedPhotoSizeCancelKeepsIt() throws Exception {
        File dir = TestHost.setUp();
        SettingIOSActivity s = open();
        assertEquals(CameraUtils.optionLabels[0], s.optionText.getText().toString());
        Dialog dialog = sizeDialog(s);
        ListView list = (ListView) dialog.findViewById(R.id.lv_photo_size);
        assertEquals(CameraUtils.optionLabels.length, list.getChildCount());
        // The selected row is drawn in #dd4250 and the rest in #303030; index 0 is selected by
        // default.
        assertEquals(Color.parseColor("#dd4250"), rowColour(list, 0));
        list.performItemClick(list.getChildAt(2), 2, 0);
        ShadowLooper.idleMainLooper();
        // Picking a row closes the dialog, stores index 2 and shows that option's label.
        assertFalse(dialog.isShowing());
        assertEquals(2, PreferenceUtils.getPhotoSizeIndex(s));
        assertEquals(CameraUtils.optionLabels[2], s.optionText.getText().toString());

        dialog = sizeDialog(s);
        list = (ListView) dialog.findViewById(R.id.lv_photo_size);
        assertEquals(Color.parseColor("#dd4250"), rowColour(list, 2));
        assertEquals(Color.parseColor("#303030"), rowColour(list, 0));
        // Cancel closes the dialog without changing the stored index or the label.
        dialog.findViewById(R.id.tv_photo_size_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(2, PreferenceUtils.getPhotoSizeIndex(s));
        assertEquals(CameraUtils.optionLabels[2], s.optionText.getText().toString());

        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The camera returns a 320x240 JPEG; with option 2 chosen, the saved photo's longer side
        // must be 640.
        TestHost.HostCamera.jpeg = jpeg.toByteArray();
        takePhoto();
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the image bounds, not the pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), o);
        assertEquals(640, Math.max(o.outWidth, o.outHeight));
    }

    @Test
    public void switchesTwoAndThreeKeepStateAcrossRestart() {
        TestHost.setUp();
        SettingIOSActivity s = open();
        s.switchTwo.performClick();
        s.switchThree.performClick();
        // A new settings activity reads the stored values: both switches on, then only three on
        // after two is turned off, while switch one stays off.
        s = open();
        assertTrue(s.switchTwo.isChecked());
        assertTrue(s.switchThree.isChecked());
        s.switchTwo.performClick();
        s = open();
        assertFalse(s.switchTwo.isChecked());
        assertTrue(s.switchThree.isChecked());
        assertFalse(s.switchOne.isChecked());
    }
}
