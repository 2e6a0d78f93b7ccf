/*
 * Static helpers for a photo-editing Android app. They build the option lists its editor screens
 * show (colors, shapes, fonts, filters, asset thumbnails), read assets, query camera media, and
 * fire share, feedback, keyboard, vibration and toast actions. Every method is static and the
 * class holds no state, so calls can come in any order, and each list-building call returns a new
 * list of new item objects. Filter lists pair GPUImage filter objects with
 * FilterFactory.FilterType values and drawable resource ids, while the asset helpers turn
 * AssetManager listings into model items keyed by asset-relative path. Methods that launch
 * activities or system services need a live Context, and deleteMediaFile needs that Context to be
 * a ScreenSlideImageActivity from KitKat on.
 */
package com.allalix.foriphone.free.ultils;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.allalix.foriphone.free.MediaScanDeleteListener;
import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.ScreenSlideImageActivity;
import com.allalix.foriphone.free.filter.AmaroFilter;
import com.allalix.foriphone.free.filter.BrannanFilter;
import com.allalix.foriphone.free.filter.EarlybirdFilter;
import com.allalix.foriphone.free.filter.Filter1977;
import com.allalix.foriphone.free.filter.HefeFilter;
import com.allalix.foriphone.free.filter.HudsonFilter;
import com.allalix.foriphone.free.filter.LomoFilter;
import com.allalix.foriphone.free.filter.LordKelvinFilter;
import com.allalix.foriphone.free.filter.NashvilleFilter;
import com.allalix.foriphone.free.filter.SierraFilter;
import com.allalix.foriphone.free.filter.SutroFilter;
import com.allalix.foriphone.free.filter.ToasterFilter;
import com.allalix.foriphone.free.filter.ValenciaFilter;
import com.allalix.foriphone.free.filter.WaldenFilter;
import com.allalix.foriphone.free.filter.XproIIFilter;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.model.EmojiItem;
import com.allalix.foriphone.free.model.FilterItem;
import com.allalix.foriphone.free.model.FontItem;
import com.allalix.foriphone.free.model.PhotoItem;
import com.allalix.foriphone.free.model.ThumbnailItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Has no fields, and every member is a static method, so callers use it without creating an
 * instance.
 */
public class EditorUtils {

    /**
     * Shows msg briefly. Prefixing "" means a null msg is displayed as the text "null" instead of
     * failing.
     */
    public static void showShortToast(String msg, Context context) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showShortToast but with the long duration.
     */
    public static void showLongToast(String msg, Context context) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Lists the entries of an asset folder as EmojiItems whose second argument is the
     * asset-relative path: path "emoji" and entry "a.png" give "emoji/a.png". The path must not
     * end with a slash, or the result holds a double slash.
     */
    public static ArrayList<EmojiItem> listAssetFileItems(Context context, String path) {
        ArrayList<EmojiItem> items = new ArrayList<>();
        AssetManager assets = context.getAssets();
        // Starts as an empty array, so if listing throws, the loop runs zero times and an empty
        // list comes back rather than null.
        String[] files = new String[0];
        try {
            files = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.length; i++) {
            // AssetManager.list returns bare entry names, so the folder is joined back on here to
            // give a path that loadAssetBitmap or getAssetUri can open.
            items.add(new EmojiItem("", path + "/" + files[i]));
        }
        return items;
    }

    /**
     * Builds the 31-entry primary palette. Each EffectItem gets an empty string, 0 and a color
     * resource id, and list order is the order of the add calls.
     */
    public static List<EffectItem> getPrimaryColors() {
        List<EffectItem> primaryColors = new ArrayList<>();

        primaryColors.add(new EffectItem("", 0, R.color.white));
        primaryColors.add(new EffectItem("", 0, R.color.black));
        primaryColors.add(new EffectItem("", 0, R.color.colorf3705c));
        primaryColors.add(new EffectItem("", 0, R.color.colorf4ee64));
        primaryColors.add(new EffectItem("", 0, R.color.colorff2121));
        primaryColors.add(new EffectItem("", 0, R.color.color2b5ca9));
        primaryColors.add(new EffectItem("", 0, R.color.colorf073ab));
        primaryColors.add(new EffectItem("", 0, R.color.colorfdb934));
        primaryColors.add(new EffectItem("", 0, R.color.color75a454));
        primaryColors.add(new EffectItem("", 0, R.color.color6f589c));
        primaryColors.add(new EffectItem("", 0, R.color.color90d7eb));
        primaryColors.add(new EffectItem("", 0, R.color.coloree5c71));
        primaryColors.add(new EffectItem("", 0, R.color.colorf48221));
        primaryColors.add(new EffectItem("", 0, R.color.color9c95c9));
        primaryColors.add(new EffectItem("", 0, R.color.colorffc20f));
        primaryColors.add(new EffectItem("", 0, R.color.colorbfd743));
        primaryColors.add(new EffectItem("", 0, R.color.color65c295));
        primaryColors.add(new EffectItem("", 0, R.color.colorf8aaa6));
        primaryColors.add(new EffectItem("", 0, R.color.colorfff1f1));
        primaryColors.add(new EffectItem("", 0, R.color.colorf6e5c2));
        primaryColors.add(new EffectItem("", 0, R.color.colorf7f4c2));
        primaryColors.add(new EffectItem("", 0, R.color.colordbc4f6));
        primaryColors.add(new EffectItem("", 0, R.color.coloreec3f6));
        primaryColors.add(new EffectItem("", 0, R.color.colorf589b5));
        primaryColors.add(new EffectItem("", 0, R.color.colore46a7c));
        primaryColors.add(new EffectItem("", 0, R.color.color4b4a4a));
        primaryColors.add(new EffectItem("", 0, R.color.color777777));
        primaryColors.add(new EffectItem("", 0, R.color.coloracacac));
        primaryColors.add(new EffectItem("", 0, R.color.color6d3938));
        primaryColors.add(new EffectItem("", 0, R.color.color53402d));
        primaryColors.add(new EffectItem("", 0, R.color.color6e5844));

        return primaryColors;
    }

    /**
     * Builds a 36-entry palette: a block of 18 color ids is added twice in the same order, so
     * index i and index i + 18 hold the same color. The 18 ids match the primary palette's entries
     * at indices 2 to 19, that is, everything after white and black up to colorf6e5c2.
     */
    public static List<EffectItem> getSecondaryColors() {
        List<EffectItem> secondaryColors = new ArrayList<>();
        secondaryColors.add(new EffectItem("", 0, R.color.colorf3705c));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf4ee64));
        secondaryColors.add(new EffectItem("", 0, R.color.colorff2121));
        secondaryColors.add(new EffectItem("", 0, R.color.color2b5ca9));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf073ab));
        secondaryColors.add(new EffectItem("", 0, R.color.colorfdb934));
        secondaryColors.add(new EffectItem("", 0, R.color.color75a454));
        secondaryColors.add(new EffectItem("", 0, R.color.color6f589c));
        secondaryColors.add(new EffectItem("", 0, R.color.color90d7eb));
        secondaryColors.add(new EffectItem("", 0, R.color.coloree5c71));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf48221));
        secondaryColors.add(new EffectItem("", 0, R.color.color9c95c9));
        secondaryColors.add(new EffectItem("", 0, R.color.colorffc20f));
        secondaryColors.add(new EffectItem("", 0, R.color.colorbfd743));
        secondaryColors.add(new EffectItem("", 0, R.color.color65c295));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf8aaa6));
        secondaryColors.add(new EffectItem("", 0, R.color.colorfff1f1));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf6e5c2));

        // Second copy of the block above. Removing it would shrink the list from 36 entries to 18.
        secondaryColors.add(new EffectItem("", 0, R.color.colorf3705c));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf4ee64));
        secondaryColors.add(new EffectItem("", 0, R.color.colorff2121));
        secondaryColors.add(new EffectItem("", 0, R.color.color2b5ca9));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf073ab));
        secondaryColors.add(new EffectItem("", 0, R.color.colorfdb934));
        secondaryColors.add(new EffectItem("", 0, R.color.color75a454));
        secondaryColors.add(new EffectItem("", 0, R.color.color6f589c));
        secondaryColors.add(new EffectItem("", 0, R.color.color90d7eb));
        secondaryColors.add(new EffectItem("", 0, R.color.coloree5c71));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf48221));
        secondaryColors.add(new EffectItem("", 0, R.color.color9c95c9));
        secondaryColors.add(new EffectItem("", 0, R.color.colorffc20f));
        secondaryColors.add(new EffectItem("", 0, R.color.colorbfd743));
        secondaryColors.add(new EffectItem("", 0, R.color.color65c295));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf8aaa6));
        secondaryColors.add(new EffectItem("", 0, R.color.colorfff1f1));
        secondaryColors.add(new EffectItem("", 0, R.color.colorf6e5c2));

        return secondaryColors;
    }

    /**
     * Returns 36 FilterItems that all share the filter_hudson drawable as first argument, each
     * with a display label and a FilterFactory type. The last int is a drawable resource id for
     * the blend and most I_ types, 0 for four plain types, and a small number such as 86 or 14 for
     * the adjustable ones, so that slot can't be read the same way for every row.
     */
    public static List<FilterItem> getFilterItems() {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(R.drawable.filter_hudson, "Light", FilterFactory.FilterType.TONE_CURVE, 0));
        items.add(new FilterItem(R.drawable.filter_hudson, "Fasion", FilterFactory.FilterType.LOOKUP_AMATORKA, 0));
        items.add(new FilterItem(R.drawable.filter_hudson, "Start", FilterFactory.FilterType.BLEND_COLOR_DODGE, R.drawable.com_rcplatform_opengl_filter_shadow_new_92));
        items.add(new FilterItem(R.drawable.filter_hudson, "1977", FilterFactory.FilterType.I_1977, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Amaro", FilterFactory.FilterType.I_AMARO, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Brannan", FilterFactory.FilterType.I_BRANNAN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Earlybird", FilterFactory.FilterType.I_EARLYBIRD, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Hefe", FilterFactory.FilterType.I_HEFE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "ToneCurve", FilterFactory.FilterType.I_HUDSON, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Miss", FilterFactory.FilterType.I_INKWELL, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Dream", FilterFactory.FilterType.BLEND_LIGHTEN, 0));
        items.add(new FilterItem(R.drawable.filter_hudson, "History", FilterFactory.FilterType.GRAYSCALE, 0));
        items.add(new FilterItem(R.drawable.filter_hudson, "Sunset", FilterFactory.FilterType.SATURATION, 86));
        // MONOCHROME appears again further down under "Tomorow" with 42, so two entries share a
        // type and differ only in label and number.
        items.add(new FilterItem(R.drawable.filter_hudson, "1992", FilterFactory.FilterType.MONOCHROME, 57));
        items.add(new FilterItem(R.drawable.filter_hudson, "Fresh", FilterFactory.FilterType.SHARPEN, 49));
        items.add(new FilterItem(R.drawable.filter_hudson, "Light 2", FilterFactory.FilterType.BRIGHTNESS, 56));
        items.add(new FilterItem(R.drawable.filter_hudson, "Crystal", FilterFactory.FilterType.BLEND_DISSOLVE, R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
        items.add(new FilterItem(R.drawable.filter_hudson, "Classic", FilterFactory.FilterType.HAZE, 75));
        items.add(new FilterItem(R.drawable.filter_hudson, "Colors", FilterFactory.FilterType.LEVELS_FILTER_MIN, 56));
        items.add(new FilterItem(R.drawable.filter_hudson, "Film", FilterFactory.FilterType.VIGNETTE, 14));
        items.add(new FilterItem(R.drawable.filter_hudson, "Hope", FilterFactory.FilterType.RGB, 80));
        items.add(new FilterItem(R.drawable.filter_hudson, "Tomorow", FilterFactory.FilterType.MONOCHROME, 42));
        items.add(new FilterItem(R.drawable.filter_hudson, "Dark", FilterFactory.FilterType.EXPOSURE, 46));
        items.add(new FilterItem(R.drawable.filter_hudson, "Light 3", FilterFactory.FilterType.BLEND_DIVIDE, R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai));
        items.add(new FilterItem(R.drawable.filter_hudson, "Warm", FilterFactory.FilterType.GAMMA, 79));
        items.add(new FilterItem(R.drawable.filter_hudson, "Sweet", FilterFactory.FilterType.EMBOSS, 2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Cute", FilterFactory.FilterType.BLEND_EXCLUSION, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));

        // I_LORDKELVIN, I_NASHVILLE and I_INKWELL each appear twice in this list, so a FilterType
        // is not a unique key into it; entries are told apart by position or label.
        items.add(new FilterItem(R.drawable.filter_hudson, "Walden", FilterFactory.FilterType.I_LORDKELVIN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Xproll", FilterFactory.FilterType.I_NASHVILLE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Hudson", FilterFactory.FilterType.I_INKWELL, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "LordKelvin", FilterFactory.FilterType.I_LORDKELVIN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Nashville", FilterFactory.FilterType.I_NASHVILLE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));

        items.add(new FilterItem(R.drawable.filter_hudson, "Sutro", FilterFactory.FilterType.I_SUTRO, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Valencia", FilterFactory.FilterType.I_VALENCIA, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Inkwell", FilterFactory.FilterType.I_WALDEN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        items.add(new FilterItem(R.drawable.filter_hudson, "Sepia", FilterFactory.FilterType.I_XPROII, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        return items;

    }

    /**
     * Decodes an asset image into a Bitmap. It returns null when the asset can't be opened, since
     * the IOException is swallowed, and also when BitmapFactory can't decode the bytes.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {

        Bitmap bitmap = null;
        AssetManager assets = context.getAssets();
        try {
            InputStream inStream = assets.open(path);
            bitmap = BitmapFactory.decodeStream(inStream);
            inStream.close();
        } catch (IOException e) {

        }
        return bitmap;
    }

    /**
     * The asset's URI as image loaders take it: file:///android_asset/ followed by path.
     */
    public static Uri getAssetUri(Context context, String path) {
        return Uri.parse("file:///android_asset/" + path);
    }

    /**
     * Like listAssetFileItems, but builds EffectItems that carry the joined asset path as the
     * first argument and 0 for both ints, so each item is identified by path rather than by
     * resource ids.
     */
    public static ArrayList<EffectItem> listAssetThumbs(Context context, String path) {
        ArrayList<EffectItem> items = new ArrayList<>();
        AssetManager assets = context.getAssets();
        // Same empty-array default as listAssetFileItems: a failed listing yields an empty list.
        String[] files = new String[0];
        try {
            files = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.length; i++) {
            items.add(new EffectItem(path + "/" + files[i], 0, 0));
        }
        return items;
    }

    /**
     * Builds 29 shape entries, each an EffectItem with an empty string, a "_thum" drawable and its
     * full shape drawable. The first entry uses shape_done for both ids. Numbers 02, 05, 13 and 28
     * are absent, so a list index does not equal the shape number.
     */
    public static List<EffectItem> getShapeItems() {
        List<EffectItem> shapeItems = new ArrayList<>();
        shapeItems.add(new EffectItem("", R.drawable.shape_done, R.drawable.shape_done));
        shapeItems.add(new EffectItem("", R.drawable.shape01_thum, R.drawable.shape_01));
        shapeItems.add(new EffectItem("", R.drawable.shape03_thum, R.drawable.shape_03));
        shapeItems.add(new EffectItem("", R.drawable.shape04_thum, R.drawable.shape_04));
        shapeItems.add(new EffectItem("", R.drawable.shape06_thum, R.drawable.shape_06));
        shapeItems.add(new EffectItem("", R.drawable.shape07_thum, R.drawable.shape_07));
        shapeItems.add(new EffectItem("", R.drawable.shape08_thum, R.drawable.shape_08));
        shapeItems.add(new EffectItem("", R.drawable.shape09_thum, R.drawable.shape_09));
        shapeItems.add(new EffectItem("", R.drawable.shape10_thum, R.drawable.shape_10));
        shapeItems.add(new EffectItem("", R.drawable.shape11_thum, R.drawable.shape_11));
        shapeItems.add(new EffectItem("", R.drawable.shape12_thum, R.drawable.shape_12));
        shapeItems.add(new EffectItem("", R.drawable.shape14_thum, R.drawable.shape_14));
        shapeItems.add(new EffectItem("", R.drawable.shape15_thum, R.drawable.shape_15));
        shapeItems.add(new EffectItem("", R.drawable.shape16_thum, R.drawable.shape_16));
        shapeItems.add(new EffectItem("", R.drawable.shape17_thum, R.drawable.shape_17));
        shapeItems.add(new EffectItem("", R.drawable.shape18_thum, R.drawable.shape_18));
        shapeItems.add(new EffectItem("", R.drawable.shape19_thum, R.drawable.shape_19));
        shapeItems.add(new EffectItem("", R.drawable.shape20_thum, R.drawable.shape_20));
        shapeItems.add(new EffectItem("", R.drawable.shape21_thum, R.drawable.shape_21));
        shapeItems.add(new EffectItem("", R.drawable.shape22_thum, R.drawable.shape_22));
        shapeItems.add(new EffectItem("", R.drawable.shape23_thum, R.drawable.shape_23));
        shapeItems.add(new EffectItem("", R.drawable.shape24_thum, R.drawable.shape_24));
        shapeItems.add(new EffectItem("", R.drawable.shape25_thum, R.drawable.shape_25));
        shapeItems.add(new EffectItem("", R.drawable.shape26_thum, R.drawable.shape_26));
        shapeItems.add(new EffectItem("", R.drawable.shape27_thum, R.drawable.shape_27));
        shapeItems.add(new EffectItem("", R.drawable.shape29_thum, R.drawable.shape_29));
        shapeItems.add(new EffectItem("", R.drawable.shape30_thum, R.drawable.shape_30));
        shapeItems.add(new EffectItem("", R.drawable.shape31_thum, R.drawable.shape_31));
        // The last full drawable is named shape32, without the underscore the other full drawables
        // use.
        shapeItems.add(new EffectItem("", R.drawable.shape32_thum, R.drawable.shape32));
        return shapeItems;
    }

    /**
     * Lists an asset folder as FontItems holding only the bare entry names, with no folder prefix,
     * unlike the other asset helpers. It returns null rather than an empty list when listing
     * throws, so callers must null-check the result.
     */
    public static List<FontItem> listAssetNames(Context context, String path) {
        List<FontItem> fontItems = new ArrayList<>();
        AssetManager mgr;
        try {
            mgr = context.getAssets();
            String list[] = mgr.list(path);
            // An empty folder skips the loop and returns an empty, non-null list.
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    fontItems.add(new FontItem("" + list[i]));
                }
            }
        } catch (IOException e) {
            fontItems = null;
        }
        return fontItems;
    }

    /**
     * Opens the system chooser for a text/plain ACTION_SEND carrying msg as EXTRA_TEXT and a fixed
     * subject, so the user can pick any app that handles plain text.
     */
    public static void shareText(String msg, Context context) {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Great app!");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        context.startActivity(Intent.createChooser(sharingIntent, "Share to..."));
    }

    public static void shareImage(String path, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My picture");
        Uri uri = Uri.fromFile(new File(path));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, "Share to..."));
    }

    /**
     * Opens a mail composer directly, without a chooser. ACTION_SENDTO resolves only through the
     * mailto data Uri set below, and the subject extra pre-fills the message.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/html");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, "feedback@mailhost.example");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My feedback about your Font Studio app!");

        Uri data = Uri.parse("mailto:feedback@mailhost.example");
        emailIntent.setData(data);
        // With no mail app installed, startActivity throws ActivityNotFoundException, which
        // nothing here catches.
        context.startActivity(emailIntent);
    }

    public static void shareImageChooser(String shareImg, Context context) {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Great app!");
        Uri uri = Uri.fromFile(new File(shareImg));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(sharingIntent, "Share to..."));
    }

    /**
     * Sends an image to one target app by pinning the intent to its package. resolveActivity first
     * checks that this package can take the intent; if it can't, a toast made from
     * R.string.dont_install plus the app's name is shown and nothing is started.
     */
    public static void shareToInstagram(Context context, String shareImg) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((new File(shareImg))));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT TO SHARE IN INSTAGRAM");
        // setPackage has to come before the resolveActivity check, since the check only limits
        // matches to this app once the package is pinned; without it, any image-sharing app would
        // pass.
        shareIntent.setPackage("com.instagram.android");

        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(shareIntent, "Share to INSTAGRAM"));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Instagram.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as shareToInstagram, pinned to a different package and with its own toast suffix.
     */
    public static void shareToFacebook(Context context, String shareImg) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((new File(shareImg))));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT TO SHARE IN FACEBOOK");
        shareIntent.setPackage("com.facebook.katana");

        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(shareIntent, "Share to Facebook"));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Facebook.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the input method manager to toggle the soft keyboard with SHOW_FORCED. The call acts on
     * the currently focused window, so no view or window token is passed in.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Reads the camera folder straight from disk and returns .jpg and .mp4 files as PhotoItems,
     * with true for images and false for videos. It returns null rather than an empty list when
     * the folder is missing or unreadable.
     */
    public static List<PhotoItem> listCameraPhotos(Context context) {
        List<PhotoItem> photoItems = new ArrayList<>();
        // Only "<external storage>/DCIM/Camera/" is listed.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";

        // listFiles returns null when the path is not a readable directory, and that case becomes
        // the null result below.
        File[] files = new File(path).listFiles();
        if (files == null) {
            photoItems = null;
        } else {
            for (File each : files) {
                if (!each.isDirectory()) {
                    // A name matches when it contains the extension text anywhere, in any case, so
                    // "IMG_1.JPG" counts as an image, while ".jpeg" or ".png" names are skipped.
                    if (each.getName().toLowerCase().contains(".jpg")) {
                        // Inserting at index 0 reverses the listFiles order: files a, b and c
                        // listed in that order come out as c, b, a. listFiles gives no order
                        // guarantee, so this does not ensure newest first.
                        photoItems.add(0, new PhotoItem(each.getPath(), each.getName(), true));
                    } else if (each.getName().toLowerCase().contains(".mp4")) {
                        photoItems.add(0, new PhotoItem(each.getPath(), each.getName(), false));
                    }
                }
            }
        }
        return photoItems;
    }

    // Images and videos from the media store, newest first, limited to camera folders.
    public static List<PhotoItem> queryCameraMedia(Context context) {

        // Rows are appended in cursor order, so the list keeps the DATE_ADDED DESC sort set on the
        // query. The method returns an empty list, not null, when no row matches.
        ArrayList<PhotoItem> photoItems = new ArrayList<>();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] PROJECTION = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE};

        // ORs the image and video MEDIA_TYPE constants, so audio, documents and other file rows in
        // MediaStore.Files are excluded before path filtering.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        // CursorLoader serves here only as a query wrapper: loadInBackground runs the query
        // synchronously on the calling thread, so calling this from the main thread blocks it
        // until the query finishes.
        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri,
                PROJECTION,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        Cursor cursor = cursorLoader.loadInBackground();
        // getColumnIndexOrThrow throws IllegalArgumentException if DATA is missing from
        // PROJECTION, so the projection must keep that column.
        final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        while (cursor.moveToNext()) {
            String currentImagePath = cursor.getString(columnIndex);
            // Upper-casing the path makes the folder test case-insensitive:
            // "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" contains "DCIM/CAMERA" and is kept.
            // Paths in any other folder are dropped.
            if (currentImagePath.toUpperCase().contains("DCIM/CAMERA") || currentImagePath.toUpperCase().contains("DCIM/100ANDRO") || currentImagePath.toUpperCase().contains("DCIM/100MEDIA")) {
                // Every kept row gets the same fixed name string and true for the flag, whatever
                // its MEDIA_TYPE, whereas listCameraPhotos passes false for videos.
                photoItems.add(new PhotoItem(currentImagePath, "hjhjhehe", true));
            }

        }
        // The cursor is closed after all rows are read. The list holds the path strings already
        // taken from it, so nothing afterwards needs the cursor.
        cursor.close();
        return photoItems;
    }

    /**
     * Vibrates for 500 ms. The app needs the VIBRATE permission, or the system service refuses the
     * call with a SecurityException.
     */
    public static void vibrateLong(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    /**
     * Same as vibrateLong with a 50 ms pulse, a tenth as long.
     */
    public static void vibrateShort(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(50);
    }

    /**
     * Deletes the file at path, then makes the media store forget it. Before KitKat it broadcasts
     * ACTION_MEDIA_MOUNTED for the whole external storage root, which prompts a full rescan; from
     * KitKat on it scans just that one path.
     */
    public static void deleteMediaFile(Context context, String path) {
        File file = new File(path);
        // The delete has to happen before the scan, so the scanner finds the file gone and drops
        // its media entry.
        file.delete();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            // Casts context to ScreenSlideImageActivity, so from KitKat on this method may only be
            // called with that activity; any other Context throws ClassCastException. The listener
            // receives the activity, the context and the deleted File, and is notified when the
            // scan completes.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanDeleteListener((ScreenSlideImageActivity) context, context, file));
        }
    }

    /**
     * Builds the first nine filter thumbnails. Each ThumbnailItem takes a label, a filter object
     * built with the context, a drawable id, a FilterFactory type and a preview drawable id. New
     * filter objects are created on every call, so lists from separate calls share no filter
     * instances.
     */
    public static List<ThumbnailItem> getFilterGroupOne(Context context) {
        List<ThumbnailItem> mThumbnailItems = new ArrayList<ThumbnailItem>();

        mThumbnailItems.add(new ThumbnailItem("1977", new Filter1977(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_INKWELL, R.drawable.filter_1977));
        mThumbnailItems.add(new ThumbnailItem("Amaro", new AmaroFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_AMARO, R.drawable.filter_amoro));
        mThumbnailItems.add(new ThumbnailItem("Brannan", new BrannanFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_BRANNAN, R.drawable.filter_brannan));
        mThumbnailItems.add(new ThumbnailItem("Earlybird", new EarlybirdFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_EARLYBIRD, R.drawable.filter_easybird));
        mThumbnailItems.add(new ThumbnailItem("Hefe", new HefeFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_HEFE, R.drawable.filter_hefe));
        mThumbnailItems.add(new ThumbnailItem("Hubson", new HudsonFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_HUDSON, R.drawable.filter_hudson));
        mThumbnailItems.add(new ThumbnailItem("Lomo", new LomoFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_LOMO, R.drawable.filter_lomo));
        mThumbnailItems.add(new ThumbnailItem("LordKelvin", new LordKelvinFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_LORDKELVIN, R.drawable.filter_lordkelvin));
        mThumbnailItems.add(new ThumbnailItem("Nashville", new NashvilleFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_NASHVILLE, R.drawable.filter_nashville));

        return mThumbnailItems;
    }

    /**
     * Second group of nine: six more context-built filters, then three GPUImage library filters
     * constructed directly. The Contrast entry fixes contrast at 2.0 when it is constructed.
     */
    public static List<ThumbnailItem> getFilterGroupTwo(Context context) {
        List<ThumbnailItem> mThumbnailItems = new ArrayList<>();

        mThumbnailItems.add(new ThumbnailItem("Sierra", new SierraFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_SIERRA, R.drawable.filter_sierra));
        mThumbnailItems.add(new ThumbnailItem("sutro", new SutroFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_SUTRO, R.drawable.filter_sutro));
        mThumbnailItems.add(new ThumbnailItem("Toaster", new ToasterFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_TOASTER, R.drawable.filter_toast));
        mThumbnailItems.add(new ThumbnailItem("Valencia", new ValenciaFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_VALENCIA, R.drawable.filter_valencia));
        mThumbnailItems.add(new ThumbnailItem("Walden", new WaldenFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_WALDEN, R.drawable.filter_rise));
        mThumbnailItems.add(new ThumbnailItem("Xproll", new XproIIFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_XPROII, R.drawable.filter_xproll));
        mThumbnailItems.add(new ThumbnailItem("Contrast", new GPUImageContrastFilter(2.0f), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.CONTRAST, R.drawable.filter_contrast));
        // The lookup filter is constructed without a lookup image and with 0 in the drawable slot,
        // unlike the entries around it.
        mThumbnailItems.add(new ThumbnailItem("Fasion", new GPUImageLookupFilter(), 0, FilterFactory.FilterType.LOOKUP_AMATORKA, R.drawable.filter_fashion));
        mThumbnailItems.add(new ThumbnailItem("Start", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92, FilterFactory.FilterType.BLEND_COLOR_DODGE, R.drawable.filter_star));

        return mThumbnailItems;
    }

    /**
     * Seven GPUImage library filters, mostly with default settings. The last is a two-input
     * dissolve blend built through createGpuFilter, so its filter argument is null if that
     * construction fails.
     */
    public static List<ThumbnailItem> getGpuFilterGroup(Context context) {
        List<ThumbnailItem> mThumbnailItems = new ArrayList<>();

        mThumbnailItems.add(new ThumbnailItem("Bulge Distortion", new GPUImageBulgeDistortionFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.BULGE_DISTORTION, R.drawable.filter_bulge_distortion));
        mThumbnailItems.add(new ThumbnailItem("Toon", new GPUImageToonFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.TOON, R.drawable.filter_toon));
        mThumbnailItems.add(new ThumbnailItem("Sketch", new GPUImageSketchFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.SKETCH, R.drawable.filter_sketch));
        mThumbnailItems.add(new ThumbnailItem("Dilation", new GPUImageDilationFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.DILATION, R.drawable.filter_dilation));
        mThumbnailItems.add(new ThumbnailItem("Invert", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.INVERT, R.drawable.filter_invert));
        // The center is in normalized texture coordinates, so (0.5, 0.5) is the middle of the
        // image whatever its pixel size.
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        // The vignette arguments are that center, black as an RGB triple in the 0 to 1 range, and
        // start 0.3 and end 0.75 as distances from the center in the same normalized units.
        // Darkening begins at distance 0.3 and is complete at 0.75.
        mThumbnailItems.add(new ThumbnailItem("Vignette", new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f), 0, FilterFactory.FilterType.VIGNETTE, R.drawable.filter_vignette));

        // The dissolve blend needs a second input image, so it goes through createGpuFilter, which
        // attaches the shadow_new_93 bitmap.
        mThumbnailItems.add(new ThumbnailItem("Blend (Dissolve)", createGpuFilter(context, GPUImageDissolveBlendFilter.class), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.BLEND_DISSOLVE, R.drawable.filter_dissolve));
        return mThumbnailItems;
    }

    /**
     * Reuses getFilterGroupTwo's filter classes, types and drawable ids in the same order, but
     * with different labels and preview drawables. The filter objects are still created new on
     * each call.
     */
    public static List<ThumbnailItem> getBoardFilterGroup(Context context) {
        List<ThumbnailItem> mThumbnailItems = new ArrayList<>();

        mThumbnailItems.add(new ThumbnailItem("filter_1977", new SierraFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_SIERRA, R.drawable.filter_1977));
        mThumbnailItems.add(new ThumbnailItem("balackboard", new SutroFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_SUTRO, R.drawable.filter_sutro));
        mThumbnailItems.add(new ThumbnailItem("White_board", new ToasterFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_TOASTER, R.drawable.filter_fashion));
        mThumbnailItems.add(new ThumbnailItem("Negative", new ValenciaFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_VALENCIA, R.drawable.filter_invert));
        mThumbnailItems.add(new ThumbnailItem("None", new WaldenFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_WALDEN, R.drawable.filter_nashville));
        mThumbnailItems.add(new ThumbnailItem("Chrome", new XproIIFilter(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.I_XPROII, R.drawable.filter_easybird));
        mThumbnailItems.add(new ThumbnailItem("Blue", new GPUImageContrastFilter(2.0f), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterFactory.FilterType.CONTRAST, R.drawable.filter_dilation));
        mThumbnailItems.add(new ThumbnailItem("Transfer", new GPUImageLookupFilter(), 0, FilterFactory.FilterType.LOOKUP_AMATORKA, R.drawable.filter_toon));
        mThumbnailItems.add(new ThumbnailItem("Posterize", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92, FilterFactory.FilterType.BLEND_COLOR_DODGE, R.drawable.filter_toon));

        return mThumbnailItems;
    }

    // Creates a two-input filter with the shadow texture as its second input; null on failure.
    private static GPUImageFilter createGpuFilter(Context context, Class<? extends GPUImageTwoInputFilter> cls) {
        // Starts as null, so any failure below returns null, and getGpuFilterGroup passes that
        // value straight into a ThumbnailItem.
        GPUImageFilter result = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor; a class without one
            // throws, and the catch below handles it.
            GPUImageTwoInputFilter filter = cls.newInstance();
            // decodeResource decodes a new Bitmap on every call, so each filter built here gets
            // its own copy of the shadow image.
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
            result = filter;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
