/*
 * Robolectric tests drive the camera activity from a fresh start and check what each screen job
 * leaves behind. The evidence is shadow camera state, saved files, preferences, view visibility,
 * drawables, toasts and dialogs. Every test calls start(), which resets the shared host state,
 * runs AsyncTask work inline and idles the paused main looper. The helpers click, swipe and touch,
 * then advance the looper clock by a fixed time, so delayed work fires in order. shoot() supplies
 * the JPEG the camera returns, completes autofocus and expects exactly one photo in the output
 * folder. The rule tests pin down size choice, rotation, busy cameras and time text.
 */
package com.allalix.foriphone.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allalix.foriphone.free.model.EmojiItem;
import com.allalix.foriphone.free.ultils.PreferenceUtils;
import com.allalix.foriphone.free.view.StickerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The camera screen's jobs (issue 4), each from the app's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobsTest {

    /**
     * Folder returned by TestHost.setUp. Photos and videos are expected directly inside it.
     */
    private File dcim;
    /**
     * Kept so a test can drive the lifecycle after setup, as the video hint test does.
     */
    private ActivityController<MainCameraActivity> controller;

    /** A camera with zoom; when sizes is set, the only preview and picture sizes it offers. */
    @Implements(Camera.class)
    public static class ZoomCamera extends TestHost.HostCamera {
        /**
         * Static, so every camera instance in a test shares it. It is a comma-separated WxH list
         * in the flattened parameter form. start() resets it to null.
         */
        static String sizes;

        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters p = super.getParameters();
            // These keys turn zoom on with a maximum of 30, so the zoom bar in job10 has a range
            // to set.
            p.set("zoom-supported", "true");
            p.set("max-zoom", "30");
            // Preview and picture lists are replaced with the same list, so both picks are
            // expected to match.
            if (sizes != null) {
                p.set("preview-size-values", sizes);
                p.set("picture-size-values", sizes);
            }
            return p;
        }
    }

    /** A camera that another app can hold, so that opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends TestHost.HostCamera {
        /**
         * Static and switched mid-test: the first start opens normally and later opens fail.
         */
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            if (busy) {
                // Camera.open reports a failed connection with a RuntimeException, so throwing one
                // drives the activity's unavailable path.
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Delegating to ShadowCamera keeps getLastOpenedCameraId and the released state
            // tracked.
            return ShadowCamera.open(cameraId);
        }
    }

    /** Robolectric's recorder, keeping the orientation hint that it was given. */
    @Implements(MediaRecorder.class)
    public static class HintRecorder extends ShadowMediaRecorder {
        /**
         * Static so the test can read the hint after recording starts. The last call wins.
         */
        static int hint;

        @Implementation
        protected void setOrientationHint(int degrees) {
            hint = degrees;
        }
    }

    /**
     * setUp runs before the activity is built so the activity sees fresh host state. The executor
     * override runs AsyncTask work on the calling thread, so saves finish before the call returns.
     * setup() runs create, start and resume, and the 100 ms idle lets posted startup work run.
     */
    private MainCameraActivity start() {
        dcim = TestHost.setUp();
        ZoomCamera.sizes = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainCameraActivity.class).setup();
        MainCameraActivity a = controller.get();
        idle(100);
        return a;
    }

    /**
     * The main looper is paused, so delayed posts fire only when its clock is moved forward here.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * performClick returns true only when a click listener is set, so a button without one fails
     * the test.
     */
    private static void click(MainCameraActivity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle(50);
    }

    /**
     * Gives access to preview, autofocus and release state for a camera the activity holds.
     */
    private static ShadowCamera cam(Camera c) {
        return (ShadowCamera) Shadow.extract(c);
    }

    private static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** A landscape JPEG, left half red and right half blue. */
    private static byte[] jpeg() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.BLUE);
        Canvas c = new Canvas(b);
        c.clipRect(0, 0, 32, 48);
        c.drawColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * A down and an up 50 ms apart, dispatched at the activity level. In these tests -200 goes
     * from photo to square and +200 from photo to video. The 1200 ms idle lets mode changes and
     * camera restarts settle.
     */
    private void swipe(MainCameraActivity a, int dx) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 250, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160 + dx, 250, 0));
        idle(1200);
    }

    /** Presses the shutter, lets the camera focus and returns the one photo written. */
    private File shoot(MainCameraActivity a) {
        TestHost.HostCamera.jpeg = jpeg();
        click(a, R.id.img_Camera);
        Camera c = a.cameraController.camera;
        assertTrue(cam(c).hasRequestedAutoFocus());
        cam(c).invokeAutoFocusCallback(true, c);
        idle(50);
        File[] photos = dcim.listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, photos.length);
        return photos[0];
    }

    private static Bitmap decode(File f) {
        return BitmapFactory.decodeFile(f.getPath());
    }

    @Test
    public void job1_startPreviewsBackCameraInPhotoModeAndFocusesCentreAfter2s() {
        MainCameraActivity a = start();
        Camera c = a.cameraController.camera;
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(cam(c).isPreviewing());
        // The active mode label is shown in the orange resource colour.
        assertEquals(a.getResources().getColor(R.color.orange_light), label(a, "PHOTO").getCurrentTextColor());
        assertEquals(3, ((ViewPager) a.findViewById(R.id.pagerFilter)).getAdapter().getCount());
        assertEquals(Color.BLACK, ((CirclePageIndicator) a.findViewById(R.id.circle_indicator)).getFillColor());
        assertEquals(6, ((ViewPager) a.findViewById(R.id.vpEmoji)).getAdapter().getCount());
        assertFalse(cam(c).hasRequestedAutoFocus());
        idle(2000);
        assertTrue(cam(c).hasRequestedAutoFocus());
        Rect area = c.getParameters().getFocusAreas().get(0).rect;
        // Focus areas use the -1000..1000 space, so the view centre maps to about 0. The tolerance
        // of 2 allows integer rounding.
        assertTrue(area.toString(), Math.abs(area.centerX()) <= 2 && Math.abs(area.centerY()) <= 2);
    }

    /**
     * Each strip child holds a textViewName label. A missing label fails with its text as the
     * message.
     */
    private static TextView label(MainCameraActivity a, String text) {
        ViewGroup strip = a.findViewById(R.id.scrollViewContrainCategory);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView t = strip.getChildAt(i).findViewById(R.id.textViewName);
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void job2_shutterWritesTurnedSizedPhotoShownOnGalleryButton() {
        MainCameraActivity a = start();
        PreferenceUtils.saveOption(a, 2);
        File photo = shoot(a);
        assertTrue(photo.getName(), photo.getName().matches("IMG_\\d+\\.jpg"));
        Bitmap b = decode(photo);
        assertEquals(480, b.getWidth());
        assertEquals(640, b.getHeight());
        assertEquals(photo.getAbsolutePath(), PreferenceUtils.getImagePath(a));
        assertNotNull(((ImageView) a.findViewById(R.id.imgGallery)).getDrawable());
    }

    @Test
    public void job3_timerCyclesAndCountdownTakesThePhoto() {
        MainCameraActivity a = start();
        ImageView timer = a.findViewById(R.id.imgTimeCam);
        click(a, R.id.lnl_TimeCame);
        assertEquals(4, PreferenceUtils.getTimerMode(a));
        assertEquals(R.drawable.carema_index_btn_time_3s_normal, resId(timer));
        click(a, R.id.imgTimeCam);
        assertEquals(6, PreferenceUtils.getTimerMode(a));
        assertEquals(R.drawable.carema_index_btn_time_5s_normal, resId(timer));
        click(a, R.id.imgTimeCam);
        assertEquals(0, PreferenceUtils.getTimerMode(a));
        assertEquals(R.drawable.carema_index_btn_time_none_normal, resId(timer));
        click(a, R.id.imgTimeCam);
        TestHost.HostCamera.jpeg = jpeg();
        click(a, R.id.img_Camera);
        ImageView digit = a.findViewById(R.id.imgTime);
        // Either 4 or 3 is accepted just after the press, so the check does not depend on exactly
        // when the first tick lands.
        assertTrue(resId(digit) == R.drawable.carema_index_icon_time_4 || resId(digit) == R.drawable.carema_index_icon_time_3);
        // No file of any kind may exist before the countdown ends.
        assertEquals(0, dcim.listFiles().length);
        idle(4000);
        assertEquals(R.drawable.carema_index_icon_time_1, resId(digit));
        Camera c = a.cameraController.camera;
        // No idle follows the focus callback, so the photo must be written within the callback
        // chain and the inline executor.
        cam(c).invokeAutoFocusCallback(true, c);
        assertEquals(1, dcim.listFiles((d, n) -> n.endsWith(".jpg")).length);
    }

    @Test
    public void job4_flashTogglesTorchOrToastsWithoutFlash() {
        MainCameraActivity a = start();
        click(a, R.id.lnl_Flash);
        assertEquals(a.getString(R.string.not_flash_suport), ShadowToast.getTextOfLatestToast());
        // The feature is declared after start, so the test relies on the check being made at each
        // tap.
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera c = a.cameraController.camera;
        click(a, R.id.lnl_Flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, c.getParameters().getFlashMode());
        assertEquals(R.drawable.carema_index_btn_flashlight_on_normal, resId((ImageView) a.findViewById(R.id.imgFlash)));
        click(a, R.id.lnl_Flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, c.getParameters().getFlashMode());
        assertEquals(R.drawable.carema_index_btn_flashlight_off_normal, resId((ImageView) a.findViewById(R.id.imgFlash)));
    }

    @Test
    public void job5_switchCameraBackAndFront() {
        MainCameraActivity a = start();
        Camera back = a.cameraController.camera;
        click(a, R.id.lnl_ChangeCam);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(cam(back).isReleased());
        assertTrue(cam(a.cameraController.camera).isPreviewing());
        click(a, R.id.lnl_ChangeCam);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(cam(a.cameraController.camera).isPreviewing());
    }

    /**
     * ViewPager keeps neighbouring pages as children too. The shown page is the one whose left
     * edge equals the pager's scroll position. The idle gives it layout first.
     */
    private static GridView shownGrid(ViewPager pager, int gridId) {
        idle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(gridId);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void job6_filterPagerPickClosesPanelAndMarksPhotoOrSetsVideoEffect() {
        MainCameraActivity a = start();
        click(a, R.id.imgFilter);
        View panel = a.findViewById(R.id.llPagerFilter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pager = a.findViewById(R.id.pagerFilter);
        assertEquals(3, pager.getAdapter().getCount());
        GridView grid = shownGrid(pager, R.id.grv_filter);
        grid.performItemClick(null, 1, 1);
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(a.getSharedPreferences("applecamera", 0).getBoolean("save_with_filter", false));

        // Photo to video.
        swipe(a, 200);
        click(a, R.id.imgFilter);
        assertEquals(1, pager.getAdapter().getCount());
        grid = shownGrid(pager, R.id.grv_filter);
        grid.performItemClick(null, 3, 3);
        assertEquals(Camera.Parameters.EFFECT_NEGATIVE, a.videoCamera.getParameters().getColorEffect());
    }

    @Test
    public void job7_emojiPanelTabsPickAddsStickerThatMovesDeletesAndIsSaved() {
        MainCameraActivity a = start();
        click(a, R.id.imgAddSticker);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rltEmoji).getVisibility());
        ViewGroup tabs = a.findViewById(R.id.sliding_tabs);
        assertEquals(6, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        ViewPager pager = a.findViewById(R.id.vpEmoji);
        assertEquals(1, pager.getCurrentItem());
        GridView grid = shownGrid(pager, R.id.grvEmoji);
        assertEquals("emoji/nature/nature_01.png",
                ((EmojiItem) grid.getAdapter().getItem(0)).getAssetPath());
        grid.performItemClick(null, 0, 0);
        idle(100);
        ViewGroup layer = a.findViewById(R.id.rltSticker);
        // Picking adds exactly one StickerView to the sticker layer and hides the emoji panel.
        assertEquals(1, layer.getChildCount());
        StickerView sticker = (StickerView) layer.getChildAt(0);
        assertEquals(View.GONE, a.findViewById(R.id.rltEmoji).getVisibility());

        // Placed centred in the padded area, at most half its shorter side; drag it by 30px.
        int w = sticker.getWidth() - 100, h = sticker.getHeight() - 100;
        // For example, a 1080x1920 view gives w = 980 and h = 1820. Then min/2 = 490, min(490, 64)
        // = 64 and half = 32, with cx = 590 and cy = 1010.
        float cx = 100 + w / 2f, cy = 100 + h / 2f, half = Math.min(Math.min(w, h) / 2f, 64) / 2;
        // The press inside the bounds starts a drag, and the move shifts the sticker by 30 px on
        // each axis.
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy + 30);
        touch(sticker, MotionEvent.ACTION_UP, cx + 30, cy + 30);

        PreferenceUtils.saveOption(a, 2);
        // The source JPEG is only red and blue, so any pixel with green above 100 must come from
        // the sticker merged into the photo. Every fourth pixel is sampled.
        Bitmap photo = decode(shoot(a));
        boolean stickerSeen = false;
        for (int x = 0; x < photo.getWidth(); x += 4) {
            for (int y = 0; y < photo.getHeight(); y += 4) {
                int p = photo.getPixel(x, y);
                stickerSeen |= Color.green(p) > 100;
            }
        }
        assertTrue("sticker in photo", stickerSeen);

        // A tap on the moved sticker comes before the press on its top-left corner, which is the
        // delete handle. The layer must then be empty.
        touch(sticker, MotionEvent.ACTION_DOWN, cx + 30, cy + 30);
        touch(sticker, MotionEvent.ACTION_UP, cx + 30, cy + 30);
        touch(sticker, MotionEvent.ACTION_DOWN, cx + 30 - half, cy + 30 - half);
        assertEquals(0, layer.getChildCount());
    }

    /**
     * Fails when the view declines an event, for example a press that StickerView does not hit.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        assertTrue(v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0)));
    }

    @Test
    public void job8_swipesAndStripTapSwitchModesSquarePhotoIsSquare() {
        MainCameraActivity a = start();
        int orange = a.getResources().getColor(R.color.orange_light);
        swipe(a, -200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cover_top_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_square).getVisibility());
        assertEquals(orange, label(a, "SQUARE").getCurrentTextColor());
        PreferenceUtils.saveOption(a, 2);
        Bitmap square = decode(shoot(a));
        assertEquals(640, square.getWidth());
        assertEquals(640, square.getHeight());
        swipe(a, 200);
        assertEquals(View.GONE, a.findViewById(R.id.layout_square).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cover_top_view).getVisibility());
        assertEquals(orange, label(a, "PHOTO").getCurrentTextColor());
        // Captured before entering video so its release can be checked afterwards.
        Camera photoCamera = a.cameraController.camera;
        swipe(a, 200);
        assertEquals(orange, label(a, "VIDEO").getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgVideo).getVisibility());
        assertTrue(cam(photoCamera).isReleased());
        Camera video = a.videoCamera;
        assertTrue(cam(video).isPreviewing());
        // Tapping a label goes through switchMode: leaving video restarts the photo camera.
        ((View) label(a, "PHOTO").getParent()).performClick();
        idle(1200);
        assertTrue(cam(video).isReleased());
        // Leaving video must both release the video camera and clear the field.
        assertNull(a.videoCamera);
        assertTrue(cam(a.cameraController.camera).isPreviewing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_Camera).getVisibility());
        assertEquals(3, ((ViewPager) a.findViewById(R.id.pagerFilter)).getAdapter().getCount());
        assertEquals(orange, label(a, "PHOTO").getCurrentTextColor());
    }

    @Test
    public void job9_videoRecordsCountsStopsTellsGalleryAndBackAsks() throws Exception {
        MainCameraActivity a = start();
        swipe(a, 200);
        click(a, R.id.imgVideo);
        assertEquals(a.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
        ShadowMediaRecorder rec = Shadow.extract(a.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
        assertEquals(1280, rec.getVideoWidth());
        assertEquals(720, rec.getVideoHeight());
        File out = new File(rec.getOutputPath());
        assertEquals(dcim.getAbsolutePath(), out.getParent());
        assertTrue(out.getName(), out.getName().matches("IMG_\\d+\\.mp4"));
        Thread.sleep(1100); // the ticker reads the wall clock
        idle(200);
        String time = ((TextView) a.findViewById(R.id.tvTime)).getText().toString();
        // Either 00:01 or 00:02 is accepted, since real time passes between the sleep and the
        // read.
        assertTrue(time, time.matches("00:0[12]"));

        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Video not saved, Are you sure want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog, and the recording carries on to be stopped
        // below.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertFalse(dialog.isShowing());

        assertTrue(out.createNewFile()); // what the recorder wrote
        click(a, R.id.imgVideo);
        assertEquals(a.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        boolean scanned = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(out).equals(i.getData());
        }
        assertTrue(scanned);

        // A camera with a single video size records at that size.
        TestHost.HostCamera.videoSizes = "640x480";
        // Leaving video and coming back reopens the camera, so it reads the new size list.
        swipe(a, -200);
        swipe(a, 200);
        click(a, R.id.imgVideo);
        rec = Shadow.extract(a.mediaRecorder);
        assertEquals(640, rec.getVideoWidth());
        assertEquals(480, rec.getVideoHeight());
    }

    @Test
    @Config(shadows = HintRecorder.class)
    public void rule_videoTurnedByTheDeviceOnceAlsoAfterTheScreenReturns() {
        // The sensor is added before start so the activity can find it. The pause-to-resume cycle
        // then checks that listening still works after the screen returns.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        MainCameraActivity a = start();
        controller.pause().stop().restart().start().resume();
        idle(100);
        // Gravity along -x: the phone is turned a quarter, so the back camera's 90 becomes 180.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{-9.81f, 0, 0}).setTimestamp(1).build());
        swipe(a, 200);
        click(a, R.id.imgVideo);
        // 180 rather than a further quarter shows the device turn is applied once, even after the
        // lifecycle cycle.
        assertEquals(180, HintRecorder.hint);
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void rule_busyCameraIsToldAndTheScreenFinishes() {
        // The camera is free for the first start and busy for every later open.
        BusyCamera.busy = false;
        MainCameraActivity a = start();
        BusyCamera.busy = true;
        swipe(a, 200);
        // The swipe to video cannot open a camera, so the field stays null.
        assertNull(a.videoCamera);
        click(a, R.id.imgVideo);
        String unavailable = a.getString(R.string.camera_unavailable);
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
        click(a, R.id.imgFilter);
        shownGrid((ViewPager) a.findViewById(R.id.pagerFilter), R.id.grv_filter).performItemClick(null, 3, 3);
        // With no video camera, picking effect 3 applies nothing and the panel stays open.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPagerFilter).getVisibility());
        // Cleared so the next check sees a toast from the second start, not the earlier one.
        ShadowToast.reset();
        MainCameraActivity b = start();
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
    }

    @Test
    @Config(shadows = ZoomCamera.class)
    public void job10_tapFocusesThereShowsSquareForASecondZoomBarZooms() {
        // The tap at (150,200) requests focus on a 200x200 box around it, spanning 50..250 and
        // 100..300. Each edge maps to v*2000/size-1000. For example, pw = 1080 gives 50*2000/1080
        // = 92, then -908.
        MainCameraActivity a = start();
        Camera c = a.cameraController.camera;
        View preview = a.findViewById(R.id.camera_preview_view);
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        assertTrue(cam(c).hasRequestedAutoFocus());
        int pw = preview.getWidth(), ph = preview.getHeight();
        assertEquals(new Rect(50 * 2000 / pw - 1000, 100 * 2000 / ph - 1000, 250 * 2000 / pw - 1000,
                300 * 2000 / ph - 1000), c.getParameters().getFocusAreas().get(0).rect);
        View drawing = a.findViewById(R.id.drawing_surface);
        // (50,200) lies on the left edge of the drawn square, which must be yellowish. After one
        // second the drawing surface must be cleared to transparent there.
        int edge = pixel(drawing, 50, 200);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) > 200 && Color.blue(edge) < 60);
        idle(1000);
        assertEquals(Color.TRANSPARENT, pixel(drawing, 50, 200));

        SeekBar zoom = a.findViewById(R.id.seekbarZoom);
        zoom.setProgress(7);
        // Progress maps straight to the zoom index, within the 30 allowed by ZoomCamera.
        assertEquals(7, c.getParameters().getZoom());
    }

    /**
     * Draws the whole view into a fresh bitmap and reads one pixel.
     */
    private static int pixel(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void job11_backAsksToExitCancelStaysYesReleasesAndLeaves() {
        MainCameraActivity a = start();
        Camera c = a.cameraController.camera;
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        assertFalse(cam(c).isReleased());
        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(cam(c).isReleased());
        assertTrue(a.isFinishing());
    }

    @Test
    public void job12_settingsAndGalleryButtonsOpenTheirScreens() {
        MainCameraActivity a = start();
        click(a, R.id.lnl_MoreSet);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingIOSActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingIOSActivity.class, settings).setup();
        click(a, R.id.imgGallery);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenSlideImageActivity.class.getName(), gallery.getComponent().getClassName());
        Robolectric.buildActivity(ScreenSlideImageActivity.class, gallery).setup();
    }

    @Test
    @Config(shadows = ZoomCamera.class)
    public void rule_sizesWidest43ElseLastEntry() {
        MainCameraActivity a = start();
        Camera.Parameters p = a.cameraController.camera.getParameters();
        assertEquals("800x600", p.getPictureSize().width + "x" + p.getPictureSize().height);
        assertEquals("640x480", p.getPreviewSize().width + "x" + p.getPreviewSize().height);
        ZoomCamera.sizes = "1920x1080,1280x720";
        click(a, R.id.lnl_ChangeCam);
        p = a.cameraController.camera.getParameters();
        assertEquals("1280x720", p.getPictureSize().width + "x" + p.getPictureSize().height);
        assertEquals("1280x720", p.getPreviewSize().width + "x" + p.getPreviewSize().height);
    }

    @Test
    public void rule_photoTurnedByBackAndFrontCameraRotation() {
        MainCameraActivity a = start();
        File back = shoot(a);
        Bitmap b = decode(back);
        assertEquals(Color.RED, redOrBlue(b.getPixel(b.getWidth() / 2, 5)));
        assertEquals(Color.BLUE, redOrBlue(b.getPixel(b.getWidth() / 2, b.getHeight() - 5)));
        // Deleted because shoot expects exactly one .jpg in the folder.
        assertTrue(back.delete());
        click(a, R.id.lnl_ChangeCam);
        b = decode(shoot(a));
        assertEquals(Color.BLUE, redOrBlue(b.getPixel(b.getWidth() / 2, 5)));
        assertEquals(Color.RED, redOrBlue(b.getPixel(b.getWidth() / 2, b.getHeight() - 5)));
    }

    /**
     * The thresholds allow JPEG drift. An unmatched pixel is returned raw so the failure shows its
     * value.
     */
    private static int redOrBlue(int p) {
        return Color.red(p) > 200 && Color.blue(p) < 60 ? Color.RED
                : Color.blue(p) > 200 && Color.red(p) < 60 ? Color.BLUE : p;
    }

    @Test
    public void rule_timeTextIsMinutesAndSeconds() {
        MainCameraActivity a = start();
        TextView time = a.findViewById(R.id.tvTime);
        a.updateTimeText(75000);
        assertEquals("01:15", time.getText().toString());
        a.updateTimeText(3661000);
        assertEquals("01:01", time.getText().toString());
        a.updateTimeText(5000);
        assertEquals("00:05", time.getText().toString());
        a.updateTimeText(600000);
        assertEquals("10:00", time.getText().toString());
    }
}
