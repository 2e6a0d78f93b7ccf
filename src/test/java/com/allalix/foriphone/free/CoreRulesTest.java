/*
 * Checks, under Robolectric with the TestHost camera shadow, the shared helpers the editor and
 * camera depend on. It covers FilterFactory's mapping from each FilterType to a concrete GPUImage
 * filter and FilterProgress's percent-to-value scaling. It also covers EditorUtils' asset,
 * camera-folder and media-store listers, PreferenceUtils' defaults and storage key, and the end
 * state of AnimatorBuilder's animations. Each test stands alone and reads from the one application
 * context field. The camera-folder test expects null before TestHost.setUp is called, and the
 * media-store test registers its own provider before querying.
 */
package com.allalix.foriphone.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.allalix.foriphone.free.animation.AnimationType;
import com.allalix.foriphone.free.animation.AnimatorBuilder;
import com.allalix.foriphone.free.filter.Filter1977;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.model.EmojiItem;
import com.allalix.foriphone.free.model.FontItem;
import com.allalix.foriphone.free.model.PhotoItem;
import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.FilterFactory;
import com.allalix.foriphone.free.ultils.FilterFactory.FilterType;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The rules the shared classes hold: filter types to filters and their adjust ranges, the asset
 * and photo listers, the settings file and the view animations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostCamera.class)
public class CoreRulesTest {

    /**
     * Robolectric's application, which gives the helpers the packaged assets and the shared
     * preferences they read and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createFilterGivesEachTypeItsFilterAndBlendsTheirSecondImage() {
        // Pairs of enum name and expected class. A bare suffix means the jp.co.cyberagent
        // GPUImage<suffix>Filter, and a leading '=' means a class in the app's own filter package.
        // For example, 'GRAYSCALE Grayscale' expects GPUImageGrayscaleFilter and 'I_1977
        // =Filter1977' expects com.allalix.foriphone.free.filter.Filter1977.
        String[] table = ("TONE_CURVE ToneCurve LOOKUP_AMATORKA Lookup BLEND_COLOR_DODGE ColorDodgeBlend "
                + "BLEND_LIGHTEN LightenBlend BLEND_DISSOLVE DissolveBlend BLEND_DIVIDE DivideBlend "
                + "BLEND_EXCLUSION ExclusionBlend GRAYSCALE Grayscale SATURATION Saturation MONOCHROME Monochrome "
                + "SHARPEN Sharpen BRIGHTNESS Brightness HAZE Haze LEVELS_FILTER_MIN Levels VIGNETTE Vignette "
                + "RGB RGB EXPOSURE Exposure GAMMA Gamma EMBOSS Emboss CONTRAST Contrast "
                + "BULGE_DISTORTION BulgeDistortion TOON Toon SKETCH Sketch DILATION Dilation INVERT ColorInvert "
                + "I_INKWELL Grayscale I_1977 =Filter1977 I_AMARO =AmaroFilter I_BRANNAN =BrannanFilter "
                + "I_EARLYBIRD =EarlybirdFilter I_HEFE =HefeFilter I_HUDSON =HudsonFilter I_LOMO =LomoFilter "
                + "I_LORDKELVIN =LordKelvinFilter I_NASHVILLE =NashvilleFilter I_SIERRA =SierraFilter "
                + "I_SUTRO =SutroFilter I_TOASTER =ToasterFilter I_VALENCIA =ValenciaFilter "
                + "I_WALDEN =WaldenFilter I_XPROII =XproIIFilter").split(" ");
        // Two tokens per enum constant, so a FilterType added without a table entry, or an extra
        // entry, fails here before any lookup.
        assertEquals(FilterType.values().length * 2, table.length);
        int twoInputs = 0;
        for (int i = 0; i < table.length; i += 2) {
            // valueOf throws IllegalArgumentException for a misspelt table name, so each pair must
            // match a constant exactly.
            GPUImageFilter filter = FilterFactory.createFilter(context, FilterType.valueOf(table[i]));
            String expected = table[i + 1].startsWith("=") ? "com.allalix.foriphone.free.filter." + table[i + 1].substring(1)
                    : "jp.co.cyberagent.android.gpuimage.GPUImage" + table[i + 1] + "Filter";
            // The enum name is the failure message, so a mismatch names the FilterType that maps
            // wrong.
            assertEquals(table[i], expected, filter.getClass().getName());
            // Two-input filters blend a second bitmap, and createFilter must already have loaded
            // it, otherwise getBitmap is null here.
            if (filter instanceof GPUImageTwoInputFilter) {
                twoInputs++;
                assertNotNull(table[i] + " second image", ((GPUImageTwoInputFilter) filter).getBitmap());
            }
        }
        // The table's two-input classes, such as the BLEND ones, must total six; a filter gaining
        // or losing a second input changes this count.
        assertEquals(6, twoInputs);
    }

    @Test
    public void adjustMovesTheMainValueAcrossItsRangeAndLeavesOtherFiltersAlone() {
        // Receives every value FilterProgress pushes to the two overridden setters, in call order,
        // plus the emboss intensity read back after each round.
        final List<Float> got = new ArrayList<>();
        // Overriding the setter records the value instead of queuing the real uniform change.
        GPUImageFilter saturation = new GPUImageSaturationFilter() {
            @Override
            public void setSaturation(float value) {
                got.add(value);
            }
        };
        GPUImageFilter brightness = new GPUImageBrightnessFilter() {
            @Override
            public void setBrightness(float value) {
                got.add(value);
            }
        };
        // Emboss stays a real filter; its value is read back through getIntensity rather than a
        // captured setter.
        GPUImageEmbossFilter emboss = (GPUImageEmbossFilter) FilterFactory.createFilter(context, FilterType.EMBOSS);
        // A new FilterProgress per call keeps each adjust independent of any state an earlier
        // wrapper may hold.
        for (int percent : new int[]{0, 50, 100}) {
            new FilterFactory.FilterProgress(saturation).adjust(percent);
            new FilterFactory.FilterProgress(brightness).adjust(percent);
            new FilterFactory.FilterProgress(emboss).adjust(percent);
            got.add(emboss.getIntensity());
        }
        // Groups of three per percent, in the order saturation, brightness, emboss. At 0 the
        // values are 0, -1, 0; at 50 they are 1, 0, 2; at 100 they are 2, 1, 4. So saturation
        // spans 0..2, brightness -1..1 and emboss 0..4, each linearly.
        assertEquals("[0.0, -1.0, 0.0, 1.0, 0.0, 2.0, 2.0, 1.0, 4.0]", got.toString());

        // A filter with no adjustable value gets no uniform change queued.
        GPUImageFilter[] fixed = {new GPUImageGrayscaleFilter() {
            // Any draw-time change queued through runOnDraw throws, so adjust passes only if it
            // schedules nothing for these filters.
            @Override
            protected void runOnDraw(Runnable runnable) {
                throw new AssertionError("grayscale changed");
            }
        }, new Filter1977(context) {
            @Override
            protected void runOnDraw(Runnable runnable) {
                throw new AssertionError("1977 changed");
            }
        }};
        // 100 is the far end of the range; completing without the AssertionError is the whole
        // check.
        for (GPUImageFilter filter : fixed) {
            new FilterFactory.FilterProgress(filter).adjust(100);
        }
    }

    @Test
    public void assetListersReadTheShippedFoldersAndGiveEmptyListsForMissingOnes() {
        // TreeSet sorts the paths, so the assertion does not depend on the order the asset manager
        // lists files.
        TreeSet<String> emojis = new TreeSet<>();
        for (EmojiItem item : EditorUtils.listAssetFileItems(context, "emoji/people")) {
            emojis.add(item.getAssetPath());
        }
        assertEquals("[emoji/people/people_01.png, emoji/people/people_02.png, emoji/people/people_03.png]",
                emojis.toString());

        List<EffectItem> thumbs = EditorUtils.listAssetThumbs(context, "image/listTypeSticker");
        assertEquals(6, thumbs.size());
        for (EffectItem item : thumbs) {
            // Only sticker_type_01 to _06 .png are expected, and each path must also decode
            // through loadAssetBitmap.
            assertTrue(item.getPath(), item.getPath().matches("image/listTypeSticker/sticker_type_0[1-6]\\.png"));
            assertNotNull(item.getPath(), EditorUtils.loadAssetBitmap(context, item.getPath()));
        }

        TreeSet<String> fonts = new TreeSet<>();
        for (FontItem item : EditorUtils.listAssetNames(context, "fonts")) {
            fonts.add(item.getFileName());
        }
        // Font items keep just the file name, without the folder prefix that emoji asset paths
        // carry.
        assertEquals("[Abel-Regular.ttf, Pacifico.ttf, Playball-Regular.ttf]", fonts.toString());

        // Missing folders give empty lists rather than null or an exception; a missing image gives
        // null.
        assertTrue(EditorUtils.listAssetFileItems(context, "emoji/none").isEmpty());
        assertTrue(EditorUtils.listAssetThumbs(context, "image/none").isEmpty());
        assertTrue(EditorUtils.listAssetNames(context, "none").isEmpty());
        assertNull(EditorUtils.loadAssetBitmap(context, "image/none.png"));
        assertEquals("file:///android_asset/emoji/people/people_01.png",
                EditorUtils.getAssetUri(context, "emoji/people/people_01.png").toString());
    }

    @Test
    public void cameraPhotosAreNullWithoutTheFolderAndListJpgAndMp4Only() throws Exception {
        // Before TestHost.setUp there is no camera folder, and the lister answers null rather than
        // an empty list.
        assertNull(EditorUtils.listCameraPhotos(context));
        File folder = TestHost.setUp();
        // One image, one video and one other file; only the first two should be listed.
        for (String name : new String[]{"a.jpg", "b.mp4", "c.txt"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        // A directory named like a JPEG must be skipped, so the lister has to check for a file,
        // not only the extension.
        assertTrue(new File(folder, "d.jpg").mkdir());
        TreeSet<String> found = new TreeSet<>();
        for (PhotoItem item : EditorUtils.listCameraPhotos(context)) {
            // Name=isImage pairs check both the filter and the flag: .jpg gives true and .mp4
            // gives false.
            found.add(new File(item.getPath()).getName() + "=" + item.isImage());
            // Each listed path must be a file directly inside the folder that setUp returned.
            assertEquals(folder.getAbsolutePath(), new File(item.getPath()).getParentFile().getAbsolutePath());
        }
        assertEquals("[a.jpg=true, b.mp4=false]", found.toString());
    }

    /** A media store whose answer is the rows a test gives, in a cursor the test can look at. */
    public static class MediaRows extends ContentProvider {
        /**
         * Single DATA column, from which the lister reads each path. The field is package-visible
         * so a test can add rows and later check isClosed.
         */
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The lister needs no writes; these stubs only satisfy the abstract ContentProvider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mediaStoreQueryKeepsCameraFoldersAndClosesItsCursor() {
        MediaRows media = new MediaRows();
        // One path under DCIM/Camera and one elsewhere; only the first should survive.
        media.rows.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg"});
        media.rows.addRow(new Object[]{"/sdcard/Music/b.mp3"});
        // Registered under MediaStore.AUTHORITY so the app's content resolver queries reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        List<PhotoItem> items = EditorUtils.queryCameraMedia(context);
        assertEquals(1, items.size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", items.get(0).getPath());
        // The lister must close the cursor once it has read the rows.
        assertTrue(media.rows.isClosed());
    }

    @Test
    public void settingsDefaultsAndSwitchOneIsTheShutterSoundTheCameraReads() {
        // Fresh preferences: the numeric settings default to 0, the image path to the empty string
        // and all three switches to false.
        assertEquals(0, PreferenceUtils.getTimerMode(context));
        assertEquals(0, PreferenceUtils.getPhotoSizeIndex(context));
        assertEquals("", PreferenceUtils.getImagePath(context));
        assertFalse(PreferenceUtils.getSwitchOne(context) || PreferenceUtils.getSwitchTwo(context)
                || PreferenceUtils.getSwitchThree(context));
        // Switch one is stored as the boolean key sound_take_camera in the applecamera preferences
        // file.
        PreferenceUtils.saveSwitchOne(context, true);
        assertTrue(context.getSharedPreferences("applecamera", Context.MODE_PRIVATE)
                .getBoolean("sound_take_camera", false));
        // Setting switch one must leave the other two false, so they use distinct keys.
        assertFalse(PreferenceUtils.getSwitchTwo(context) || PreferenceUtils.getSwitchThree(context));
    }

    @Test
    public void animatorRunsTheTypeOnTheViewAndEndsWithTheListener() {
        // Collects onAnimationEnd calls, tagged with each view's index.
        final List<String> ended = new ArrayList<>();
        View[] views = new View[3];
        // The first, third and seventh AnimationType constants by ordinal, so reordering the enum
        // changes which animations are checked.
        AnimationType[] types = {AnimationType.values()[0], AnimationType.values()[2], AnimationType.values()[6]};
        for (int i = 0; i < 3; i++) {
            views[i] = new View(context);
            // The 100x50 layout gives each view a height of 50, so translation animations have a
            // real distance to move.
            views[i].layout(0, 0, 100, 50);
            final int index = i;
            AnimatorBuilder.with(types[i]).duration(600).interpolator(new LinearInterpolator())
                    .listener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ended.add("end" + index);
                        }
                    }).start(views[i]);
        }
        // Advancing the paused main looper by 700 ms, past the 600 ms duration, lets all three
        // animations finish and fire their listeners.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The ends arrive in start order because all three share one duration.
        assertEquals("[end0, end1, end2]", ended.toString());
        // The first type leaves the view one height, 50, above its place, and the second leaves it
        // one height below.
        assertEquals(-50f, views[0].getTranslationY(), 0.01f);
        assertEquals(50f, views[1].getTranslationY(), 0.01f);
        // The product of scale and alpha is 1 when both end at 1, so the seventh type finishes
        // fully shown at full size.
        assertEquals(1f, views[2].getScaleX() * views[2].getAlpha(), 0.01f);
    }
}
