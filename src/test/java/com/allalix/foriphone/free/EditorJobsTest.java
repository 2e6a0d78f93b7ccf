/*
 * Drives ShowPhotoActivity end to end under Robolectric with native graphics. Each job writes a
 * known photo, follows the started intents from camera to gallery to editor, then presses buttons,
 * picks list rows and sends touches. It then checks the activity's fields, the shown bitmaps,
 * broadcasts and toasts. Every helper that acts idles the main looper afterwards, so posted work
 * settles before anything is asserted. The photo field keeps the file from the latest open(), so
 * save checks can decode what was written back. The rule tests at the end cover shape rotation,
 * exact colour replacement and how done and back restore panels.
 */
package com.allalix.foriphone.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.FilterFactory;

import it.sephiroth.android.library.widget.HListView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo editor's jobs (issue 5), each from the gallery viewer's edit button on a photo made
 * here, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    /**
     * Set by each open() to the file it writes, so a second open in one test replaces it.
     */
    private File photo;

    /** A 64x48 blue JPEG with a red top-left quarter, opened camera → gallery → edit. */
    private ShowPhotoActivity open() throws Exception {
        // The red block covers x 0..31 and y 0..23, the top-left quarter of 64x48; checks look at
        // pixel (2,2) and at the corner it moves to after rotation.
        photo = new File(TestHost.setUp(), "IMG_1.jpg");
        Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.BLUE);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 24; y++) {
                bm.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 95 keeps the red and blue blocks close enough to pure colours for red()'s
            // thresholds after JPEG loss.
            bm.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // setup() takes the camera through create, start and resume, so its gallery button is
        // ready to click.
        MainCameraActivity camera = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        camera.findViewById(R.id.imgGallery).performClick();
        // The gallery is built from the exact intent the camera started, with whatever extras it
        // carried.
        ScreenSlideImageActivity gallery = Robolectric.buildActivity(ScreenSlideImageActivity.class,
                next(camera, ScreenSlideImageActivity.class)).setup().get();
        gallery.findViewById(R.id.tv_slide_edit).performClick();
        ShowPhotoActivity a = Robolectric.buildActivity(ShowPhotoActivity.class,
                next(gallery, ShowPhotoActivity.class)).setup().get();
        // Lets posted loading and layout work finish before the shown bitmap is read.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Pops the next started activity and checks its target class; no started activity gives a
     * NullPointerException, so that case fails too.
     */
    private static Intent next(android.app.Activity from, Class<?> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts the children of the list's first child view, which holds the rows, so only laid-out
     * rows are counted.
     */
    private static int count(HListView list) {
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    /**
     * Clicks the i-th laid-out row and idles so the click's effects land.
     */
    private static void pick(HListView list, int i) {
        ((ViewGroup) list.getChildAt(0)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A one-pointer event at (x, 5) with equal down and event times; a down at x 5 then a move to
     * 25 drags by 20 px.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tolerant match: red above 200 and blue below 60, so JPEG noise still counts as red while the
     * blue background does not.
     */
    private static boolean red(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    /**
     * A drawable that is not a BitmapDrawable throws ClassCastException here, which fails the
     * calling check.
     */
    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Reference rotation: createBitmap with a rotation matrix swaps the sides for quarter turns,
     * so 90 on 64x48 gives 48x64.
     */
    private static Bitmap rotated(Bitmap b, int angle) {
        Matrix m = new Matrix();
        m.postRotate(angle);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    /**
     * Snapshot of what the view draws, copied so a later change to the view cannot alter it.
     */
    private static Bitmap cache(ImageView v) {
        v.buildDrawingCache();
        return v.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Opens the editor and presses lnl_done_sticker once; the jobs then treat the activity as in
     * its editing state, with the filter list shown.
     */
    private ShowPhotoActivity edit() throws Exception {
        ShowPhotoActivity a = open();
        click(a, R.id.lnl_done_sticker);
        return a;
    }

    @Test
    public void job1OpenRotatesAndLeaves() throws Exception {
        ShowPhotoActivity a = open();
        ImageView photoView = a.findViewById(R.id.iv_photo);
        assertEquals(64, shown(photoView).getWidth());
        assertTrue(red(shown(photoView), 2, 2));
        assertEquals(ImageView.ScaleType.MATRIX, photoView.getScaleType());
        // Right: 90, 180, 270 from the original; the red quarter goes to the next corner each time.
        // Left then steps back to 180.
        int[][] corners = {{45, 2}, {61, 45}, {2, 61}};
        for (int[] c : corners) {
            // Before editing, lnl_shape turns the photo right.
            click(a, R.id.lnl_shape);
            Bitmap b = shown(photoView);
            // Only the 180 step is back to landscape, 64 wide; the odd quarters are 48 wide.
            assertEquals(c == corners[1] ? 64 : 48, b.getWidth());
            assertTrue(red(b, c[0], c[1]));
        }
        // Before editing, lnl_close_text turns left, here from 270 back to 180, with red at the
        // bottom-right.
        click(a, R.id.lnl_close_text);
        assertEquals(64, shown(photoView).getWidth());
        assertTrue(red(shown(photoView), 61, 45));
        // In this state lnl_filter returns to the camera and finishes the editor.
        click(a, R.id.lnl_filter);
        next(a, MainCameraActivity.class);
        assertTrue(a.isFinishing());
        // Back with no edits goes straight to the camera, with no dialog.
        ShowPhotoActivity b = open();
        b.onBackPressed();
        next(b, MainCameraActivity.class);
        assertTrue(b.isFinishing());
    }

    @Test
    public void job2EditShowsFiltersAndRendersThePick() throws Exception {
        ShowPhotoActivity a = edit();
        List<Runnable> tasks = new ArrayList<>();
        // Captures AsyncTask runnables instead of running them, so the render stays queued and can
        // be counted.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        assertEquals(View.VISIBLE, a.filterList.getVisibility());
        assertEquals(EditorUtils.getFilterItems().size(), count(a.filterList));
        // A row bound twice, as a list may do when it measures and then lays out, shows its
        // filter each time.
        Class<?> first = FilterFactory.createFilter(a, EditorUtils.getFilterItems().get(0).getFilterType()).getClass();
        for (int i = 0; i < 2; i++) {
            // A null convertView each time builds a fresh row, and both rows must carry the first
            // item's filter class.
            View row = a.filterList.getAdapter().getView(0, null, a.filterList);
            assertSame(first, ((GPUImageView) row.findViewById(R.id.img_filter)).getFilter().getClass());
        }
        pick(a.filterList, 11);
        Class<?> type = FilterFactory.createFilter(a, EditorUtils.getFilterItems().get(11).getFilterType()).getClass();
        // Picking row 11 applies that item's filter to the main view, sets hasRenderedBitmap and
        // queues exactly one background task.
        assertSame(type, a.gpuImageView.getFilter().getClass());
        assertTrue(a.hasRenderedBitmap);
        assertEquals(1, tasks.size());
    }

    @Test
    public void job3BackgroundColourAndPattern() throws Exception {
        ShowPhotoActivity a = open();
        HListView list = a.findViewById(R.id.hlist_crop_bg);
        // Before editing, background choices sit on hlist_crop_bg: row 0 sets a solid colour and
        // row 15 a bitmap pattern.
        pick(list, 0);
        assertEquals(a.getResources().getColor(R.color.colorff2121),
                ((ColorDrawable) a.imageContainer.getBackground()).getColor());
        pick(list, 15);
        assertTrue(a.imageContainer.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void job4ShapeMaskPickRemoveAndTools() throws Exception {
        ShowPhotoActivity a = edit();
        // In edit mode lnl_shape opens the shape list instead of rotating.
        click(a, R.id.lnl_shape);
        HListView list = a.findViewById(R.id.hlist_crop_bg);
        assertEquals(EditorUtils.getShapeItems().size(), count(list));
        int before = a.imageContainer.getChildCount();
        // Row 1 adds a mask view to the container as overlayImage; row 0 removes it, bringing the
        // child count back.
        pick(list, 1);
        ImageView mask = a.overlayImage;
        assertSame(a.imageContainer, mask.getParent());
        // Outside the circle grey, the black circle see-through.
        Bitmap m = shown(mask);
        assertEquals(a.getResources().getColor(R.color.coloracacac), m.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, m.getPixel(m.getWidth() / 2, m.getHeight() / 2));
        pick(list, 0);
        assertEquals(before, a.imageContainer.getChildCount());
        pick(list, 2);
        mask = a.overlayImage;
        // Touching the mask selects it: the mode becomes clickShape and the panel of primary
        // colours opens.
        touch(mask, MotionEvent.ACTION_DOWN, 5);
        assertEquals("clickShape", a.currentMode);
        assertSame(mask, a.shapeImage);
        assertEquals(View.VISIBLE, a.colorShapeLayout.getVisibility());
        assertEquals(EditorUtils.getPrimaryColors().size(), count(a.colorShapeList));
        // A colour pick tints the selected shape through a colour filter.
        pick(a.colorShapeList, 2);
        assertTrue(mask.getColorFilter() != null);
        ((android.widget.SeekBar) a.findViewById(R.id.sbBlur)).setProgress(3);
        assertEquals(0.3f, mask.getAlpha(), 0.001f);
        Bitmap old = shown(mask);
        // Rotating gives the view a new bitmap rather than changing the old one in place.
        click(a, R.id.lnl_rotateRightShape);
        assertFalse(old == shown(mask));
        // Remove detaches the view, returns to shape mode and hides the colour panel.
        click(a, R.id.lnl_removeShape);
        assertNull(mask.getParent());
        assertEquals("shape", a.currentMode);
        assertEquals(View.GONE, a.colorShapeLayout.getVisibility());
    }

    @Test
    public void job5StickerCategoriesPickDragTintRotateRemove() throws Exception {
        ShowPhotoActivity a = edit();
        // A second press of lnl_done_sticker opens the six sticker categories.
        click(a, R.id.lnl_done_sticker);
        HListView list = a.findViewById(R.id.hlist_crop_bg);
        assertEquals(6, count(list));
        // Row 0 opens a category of three stickers, and img_back_bg returns to the six categories.
        pick(list, 0);
        assertEquals(3, count(list));
        click(a, R.id.img_back_bg);
        assertEquals(6, count(list));
        pick(list, 1);
        // Row 1 opens another category; the sticker added from it goes at the end of the
        // container's children.
        int before = a.imageContainer.getChildCount();
        pick(list, 0);
        assertEquals(before + 1, a.imageContainer.getChildCount());
        ImageView sticker = (ImageView) a.imageContainer.getChildAt(before);
        assertEquals(128, shown(sticker).getWidth());
        // A down at x 5 then a move to 25 drags the sticker by 20 px and makes it the current
        // shape.
        touch(sticker, MotionEvent.ACTION_DOWN, 5);
        touch(sticker, MotionEvent.ACTION_MOVE, 25);
        assertEquals(20f, sticker.getTranslationX(), 0.01f);
        assertEquals("clickSticker", a.currentMode);
        assertSame(sticker, a.shapeImage);
        pick(a.colorShapeList, 4);
        assertTrue(sticker.getColorFilter() != null);
        // The rotate-left result must equal the drawn, tinted sticker turned -90, so rotation
        // works from what the view shows.
        Bitmap c = cache(sticker);
        click(a, R.id.lnl_rotateLeftShape);
        assertTrue(rotated(c, -90).sameAs(shown(sticker)));
        click(a, R.id.lnl_removeShape);
        assertNull(sticker.getParent());
        // Removing the sticker returns the list to the six categories.
        assertEquals(6, count(list));
    }

    @Test
    public void job6TextAddEditFontColourDelete() throws Exception {
        ShowPhotoActivity a = edit();
        // In edit mode lnl_close_text adds a text view holding the placeholder string and makes it
        // current.
        click(a, R.id.lnl_close_text);
        TextView first = a.currentText;
        assertSame(a.imageContainer, first.getParent());
        assertEquals(a.getString(R.string.double_click_input_text), first.getText().toString());
        // row_lnl_add_text adds a second text, which becomes current; touching the first selects
        // it again.
        click(a, R.id.row_lnl_add_text);
        TextView second = a.currentText;
        touch(first, MotionEvent.ACTION_DOWN, 5);
        assertSame(first, a.currentText);
        assertEquals(View.VISIBLE, a.fontTextLayout.getVisibility());
        click(a, R.id.row_lnl_edt_text);
        assertEquals(View.VISIBLE, a.textEditLayout.getVisibility());
        ((EditText) a.findViewById(R.id.edt_text)).setText("Hello");
        assertEquals("Hello", first.getText().toString());
        click(a, R.id.row_lnl_fonttext);
        assertEquals(View.VISIBLE, a.fontLayout.getVisibility());
        HListView fonts = a.findViewById(R.id.lv_font);
        ((ViewGroup) fonts.getChildAt(0)).getChildAt(0).findViewById(R.id.tv_nameLeft).performClick();
        assertSame(Typeface.createFromAsset(a.getAssets(), "fonts/Abel-Regular.ttf"), first.getTypeface());
        click(a, R.id.row_lnl_text_color);
        // Row 2 of the colour list sets the text colour to R.color.colorf3705c.
        pick((HListView) a.findViewById(R.id.hlist_crop_bg), 2);
        assertEquals(a.getResources().getColor(R.color.colorf3705c), first.getCurrentTextColor());
        // Delete removes only the current text, so the second text must be selected by touch
        // before its own delete.
        click(a, R.id.row_lnl_delete_text);
        touch(second, MotionEvent.ACTION_DOWN, 5);
        click(a, R.id.row_lnl_delete_text);
        assertNull(first.getParent());
        assertNull(second.getParent());
        // With no text left, each text tool only shows this toast; the reset first means a stale
        // toast cannot pass the check.
        int[] ids = {R.id.row_lnl_edt_text, R.id.row_lnl_fonttext, R.id.row_lnl_text_color, R.id.row_lnl_delete_text};
        for (int id : ids) {
            ShadowToast.reset();
            click(a, id);
            assertEquals("Enter text, please!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void job7SaveOverwritesTellsGalleryAndShares() throws Exception {
        ShowPhotoActivity a = open();
        // Row 0 sets the red background before editing and saving.
        pick((HListView) a.findViewById(R.id.hlist_crop_bg), 0);
        click(a, R.id.lnl_done_sticker);
        // Saving writes the container's drawn content over the original file, at the container's
        // size.
        click(a, R.id.img_save);
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(a.imageContainer.getWidth(), saved.getWidth());
        assertEquals(a.imageContainer.getHeight(), saved.getHeight());
        // The background shows above the letterboxed photo.
        assertTrue(red(saved, saved.getWidth() / 2, 2));
        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
        assertEquals("Picture was saved in albums.", ShadowToast.getTextOfLatestToast());
        // The share screen is started with the file's absolute path in the 'image' extra.
        Intent i = next(a, ShareImageActivity.class);
        assertEquals(photo.getAbsolutePath(), i.getStringExtra("image"));

        ShareImageActivity s = Robolectric.buildActivity(ShareImageActivity.class, i).setup().get();
        assertEquals(saved.getWidth(), shown((ImageView) s.findViewById(R.id.img_share)).getWidth());
        // With neither app present, the Instagram and Facebook buttons toast the not-installed
        // string plus the app name.
        String notInstalled = s.getString(R.string.dont_install);
        click(s, R.id.btn_share_instagram);
        assertEquals(notInstalled + " Instagram.", ShadowToast.getTextOfLatestToast());
        click(s, R.id.btn_share_facebook);
        assertEquals(notInstalled + " Facebook.", ShadowToast.getTextOfLatestToast());
        // More starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the file URI.
        click(s, R.id.btn_share_more);
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Registering a resolver for image SEND in the Instagram package makes it count as
        // installed, so the button now sends aimed at that package.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.instagram.android";
        app.activityInfo.name = "Share";
        shadowOf(s.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setType("image/*").setPackage("com.instagram.android"), app);
        click(s, R.id.btn_share_instagram);
        send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(s, R.id.btn_share_camera);
        next(s, MainCameraActivity.class);
        assertTrue(s.isFinishing());

        // The photo's folder is gone by the time of saving: nothing is shown as saved or shared.
        ShowPhotoActivity b = open();
        // Deleting the file and its folder makes the write fail; the editor then shows the failure
        // toast and starts nothing.
        assertTrue(photo.delete() && photo.getParentFile().delete());
        click(b, R.id.img_save);
        assertEquals("Picture could not be saved.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void job8LeavingAfterEditsAsks() throws Exception {
        ShowPhotoActivity a = edit();
        // After edits, back asks first: negative dismisses and stays, positive goes to the camera
        // and finishes.
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Picture not saved, Are you sure you want to exit?", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        next(a, MainCameraActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void ruleShapeRotateTurnsTheShownImageAQuarterEachPress() throws Exception {
        ShowPhotoActivity a = edit();
        // The second done press opens the categories, and the two row-0 picks open the first
        // category and add its first sticker as the last child.
        click(a, R.id.lnl_done_sticker);
        HListView list = a.findViewById(R.id.hlist_crop_bg);
        pick(list, 0);
        pick(list, 0);
        ImageView star = (ImageView) a.imageContainer.getChildAt(a.imageContainer.getChildCount() - 1);
        touch(star, MotionEvent.ACTION_DOWN, 5);
        // Two presses in a row check that each turn starts from the current image, not the
        // original.
        for (int press = 1; press <= 2; press++) {
            Bitmap c = cache(star);
            click(a, R.id.lnl_rotateRightShape);
            assertTrue("press " + press, rotated(c, 90).sameAs(shown(star)));
        }
    }

    @Test
    public void ruleReplaceColorOnlyExactMatches() throws Exception {
        ShowPhotoActivity a = open();
        Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.BLACK);
        // 0xFF000001 differs from opaque black only by one in blue, so only exact ARGB matches are
        // replaced.
        b.setPixel(1, 0, 0xFF000001);
        Bitmap r = a.replaceColor(b, Color.BLACK, Color.RED);
        assertEquals(Color.RED, r.getPixel(0, 0));
        assertEquals(0xFF000001, r.getPixel(1, 0));
        // A null bitmap gives null rather than throwing.
        assertNull(a.replaceColor(null, Color.BLACK, Color.RED));
    }

    @Test
    public void ruleBackAndDoneRestoreTheModesPanel() throws Exception {
        ShowPhotoActivity a = edit();
        HListView list = a.findViewById(R.id.hlist_crop_bg);
        click(a, R.id.lnl_shape);
        pick(list, 1);
        touch(a.overlayImage, MotionEvent.ACTION_DOWN, 5);
        // Done on a selected mask returns to the shape list in 'shape' mode and keeps the mask in
        // place.
        click(a, R.id.lnl_doneShape);
        assertEquals("shape", a.currentMode);
        assertEquals(EditorUtils.getShapeItems().size(), count(list));
        assertSame(a.imageContainer, a.overlayImage.getParent());

        click(a, R.id.lnl_done_sticker);
        pick(list, 0);
        pick(list, 0);
        touch(a.imageContainer.getChildAt(a.imageContainer.getChildCount() - 1), MotionEvent.ACTION_DOWN, 5);
        // Done on a selected sticker goes to the empty mode and the six categories.
        click(a, R.id.lnl_doneShape);
        assertEquals("", a.currentMode);
        assertEquals(6, count(list));
        pick(list, 0);
        // Back from an open category also leaves the mode empty with six categories.
        click(a, R.id.img_back_bg);
        assertEquals("", a.currentMode);
        assertEquals(6, count(list));

        click(a, R.id.lnl_close_text);
        // Text colour opens the colour list in setColorText mode; back from it hides the list and
        // shows the text tools again.
        click(a, R.id.row_lnl_text_color);
        assertEquals("setColorText", a.currentMode);
        click(a, R.id.img_back_bg);
        assertEquals(View.GONE, a.bgLayout.getVisibility());
        assertEquals(View.VISIBLE, a.fontTextLayout.getVisibility());
    }
}
