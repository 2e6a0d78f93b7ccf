/*
 * Checks the gallery viewer that the camera screen's gallery button opens, on Robolectric with the
 * TestHost camera. Each test runs TestHost.setUp and may write three JPEGs into DCIM/Camera.
 * open() clicks the gallery button, takes the intent it started and builds the viewer from it.
 * page moves the pager, delete confirms a deletion and checks the list, and check requires
 * position, current photo, counter and shown bitmap to agree. The camera activity is built on the
 * first open of a test and reused by later ones.
 */
package com.allalix.foriphone.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the gallery viewer, reached from the camera's gallery button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private MainCameraActivity camera;

    /** Three photos 64, 80 and 96 pixels wide, each its own colour. */
    private void photos(File dir) throws Exception {
        // Widths 64, 80 and 96 tie each file to its index: p0 is 64 wide, p1 80 and p2 96, which
        // check reads back from the name.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(64 + 16 * i, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".jpg"))) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private ScreenSlideImageActivity open() {
        if (camera == null) {
            // Reused on a second open so a path saved through this same activity is what the next
            // viewer reads.
            camera = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        }
        camera.findViewById(R.id.imgGallery).performClick();
        // Consumes the started intent, so each open sees only the intent from its own click.
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(ScreenSlideImageActivity.class.getName(), intent.getComponent().getClassName());
        ScreenSlideImageActivity a = Robolectric.buildActivity(ScreenSlideImageActivity.class, intent).setup().get();
        // Runs work the viewer posted to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static void page(ScreenSlideImageActivity a, int position) {
        // Passing false jumps straight to the page with no scroll animation, so idling once
        // settles it.
        a.viewPager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    /** Width of the bitmap on the page the pager shows. */
    private static int shownWidth(ScreenSlideImageActivity a) {
        for (int i = 0; i < a.viewPager.getChildCount(); i++) {
            View child = a.viewPager.getChildAt(i);
            // The pager keeps neighbouring pages as children too, so the shown page is the one
            // whose left edge sits at the current scroll offset: page 1 of width W has left W
            // while scrollX is W.
            if (child.getLeft() == a.viewPager.getScrollX()) {
                ImageView image = (ImageView) child.findViewById(R.id.img_slide);
                return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void check(ScreenSlideImageActivity a, int position) {
        assertEquals(position, a.currentPosition);
        assertEquals(a.photos.get(position), a.currentPhoto);
        // Counter is one-based: position 1 of three photos reads "2/3".
        assertEquals((position + 1) + "/" + a.photos.size(), a.counterText.getText().toString());
        assertEquals(position, a.viewPager.getCurrentItem());
        String name = new File(a.currentPhoto.getPath()).getName();
        // "p2.jpg" gives charAt(1) '2', so the expected width is 64 + 16 * 2 = 96; a page showing
        // another file fails here.
        assertEquals(64 + 16 * (name.charAt(1) - '0'), shownWidth(a));
    }

    private static void delete(ScreenSlideImageActivity a) {
        // Path is taken before the click because currentPhoto moves to another photo once the
        // deletion is done.
        String path = a.currentPhoto.getPath();
        a.findViewById(R.id.tv_slide_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The file must still exist while the dialog shows: nothing is deleted before the positive
        // button.
        assertTrue("asks first", new File(path).exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(path).exists());
        for (int i = 0; i < a.photos.size(); i++) {
            assertFalse(a.photos.get(i).getPath().equals(path));
        }
        // The adapter count must follow the shrunken list, and the pager must still hold the same
        // adapter.
        assertEquals(a.photos.size(), a.pagerAdapter.getCount());
        assertEquals(a.pagerAdapter, a.viewPager.getAdapter());
    }

    @Test
    public void browseOpensAtRememberedPhotoElseFirstAndPagesWithCounter() throws Exception {
        photos(TestHost.setUp());
        ScreenSlideImageActivity a = open();
        assertEquals(3, a.photos.size());
        check(a, 0);
        page(a, 2);
        check(a, 2);
        page(a, 1);
        check(a, 1);

        // The test expects this listing to share the viewer's order, since check(a, 2) below needs
        // index 2 of both to match.
        String last = EditorUtils.listCameraPhotos(RuntimeEnvironment.getApplication()).get(2).getPath();
        PreferenceUtils.saveImagePath(camera, last);
        a = open();
        assertEquals(last, a.currentPhoto.getPath());
        check(a, 2);
    }

    @Test
    public void deleteAsksThenRemovesFileAndPageAndLastReturnsToCamera() throws Exception {
        File dir = TestHost.setUp();
        photos(dir);
        ScreenSlideImageActivity a = open();
        page(a, 2);
        // Deleting the last page moves the viewer back one: from position 2 to 1, then to 0.
        delete(a);
        check(a, 1);
        delete(a);
        check(a, 0);
        // Removing the only photo left shows "No picture", starts the camera and leaves the folder
        // empty.
        delete(a);
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        assertEquals(MainCameraActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void deleteOfRememberedPhotoRemembersFirstRemainingOtherwiseKeepsIt() throws Exception {
        photos(TestHost.setUp());
        String remembered = EditorUtils.listCameraPhotos(RuntimeEnvironment.getApplication()).get(1).getPath();
        PreferenceUtils.saveImagePath(RuntimeEnvironment.getApplication(), remembered);
        ScreenSlideImageActivity a = open();
        check(a, 1);
        // Deleting the remembered photo makes the first remaining photo the remembered one.
        delete(a);
        String first = a.photos.get(0).getPath();
        assertEquals(first, PreferenceUtils.getImagePath(a));
        page(a, 1);
        // Deleting a photo that isn't remembered leaves the remembered path unchanged; with two
        // photos, deleting position 1 leaves position 0.
        delete(a);
        assertEquals(first, PreferenceUtils.getImagePath(a));
        check(a, 0);
    }

    @Test
    public void editOpensEditorOnCurrentPhoto() throws Exception {
        photos(TestHost.setUp());
        ScreenSlideImageActivity a = open();
        page(a, 1);
        a.findViewById(R.id.tv_slide_edit).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets the flag extra set and the path of the photo on page 1.
        assertTrue(intent.getBooleanExtra("fromCameraOS9", false));
        assertEquals(a.photos.get(1).getPath(), intent.getStringExtra("pathImageEdit"));
    }

    @Test
    public void emptyGallerySaysNoPictureAndReturnsToCamera() {
        TestHost.setUp();
        ScreenSlideImageActivity a = open();
        // With an empty folder the viewer shows the toast, finishes and starts the camera at once.
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(MainCameraActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
