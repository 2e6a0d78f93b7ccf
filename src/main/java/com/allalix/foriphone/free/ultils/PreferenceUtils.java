/*
 * Reads and writes single settings, each under its own key, opening the same private preferences
 * file on every call instead of holding a reference. Writes use apply, so they are in memory at
 * once and reach disk in the background, and a read right after a write in the same process sees
 * the new value. Each getter falls back to a fixed default when its key was never written.
 */
package com.allalix.foriphone.free.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static reads and writes of the app's settings, all kept in the "applecamera" preferences file
 * that MainCameraActivity reads too.
 */
public class PreferenceUtils {

    /**
     * Changing this name or any key below makes values saved under the old name unreachable, since
     * nothing here moves them.
     */
    private static final String PREFS = "applecamera";
    private static final String TIMER_MODE = "timer_mode";
    private static final String INT_SETTING = "int_setting";
    private static final String IMAGE_PATH = "image_path";
    private static final String PHOTO_SIZE = "photo_size";
    // The shutter sound switch; ShutterCallback and PhotoTakenCallback read this key directly.
    private static final String SWITCH_ONE = "sound_take_camera";
    private static final String SWITCH_TWO = "switch_two";
    private static final String SWITCH_THREE = "switch_three";

    /**
     * MODE_PRIVATE keeps the file to this app, and the platform caches the instance, so repeated
     * lookups are cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Seconds of the self-timer: 0, 4 or 6; 0 when never set.
     */
    public static int getTimerMode(Context context) {
        return prefs(context).getInt(TIMER_MODE, 0);
    }

    public static void setTimerMode(Context context, int mode) {
        prefs(context).edit().putInt(TIMER_MODE, mode).apply();
    }

    public static void setIntSetting(Context context, int value) {
        prefs(context).edit().putInt(INT_SETTING, value).apply();
    }

    public static void saveImagePath(Context context, String path) {
        prefs(context).edit().putString(IMAGE_PATH, path).apply();
    }

    public static String getImagePath(Context context) {
        return prefs(context).getString(IMAGE_PATH, "");
    }

    /**
     * Stores the photo size index chosen in the settings.
     */
    public static void saveOption(Context context, int index) {
        prefs(context).edit().putInt(PHOTO_SIZE, index).apply();
    }

    public static int getPhotoSizeIndex(Context context) {
        // 0 when no size was saved yet; saveOption writes this same key.
        return prefs(context).getInt(PHOTO_SIZE, 0);
    }

    public static void saveSwitchOne(Context context, boolean on) {
        prefs(context).edit().putBoolean(SWITCH_ONE, on).apply();
    }

    public static boolean getSwitchOne(Context context) {
        // false until the switch is first saved, so the shutter sound starts off.
        return prefs(context).getBoolean(SWITCH_ONE, false);
    }

    public static void saveSwitchTwo(Context context, boolean on) {
        prefs(context).edit().putBoolean(SWITCH_TWO, on).apply();
    }

    public static boolean getSwitchTwo(Context context) {
        return prefs(context).getBoolean(SWITCH_TWO, false);
    }

    public static void saveSwitchThree(Context context, boolean on) {
        prefs(context).edit().putBoolean(SWITCH_THREE, on).apply();
    }

    public static boolean getSwitchThree(Context context) {
        return prefs(context).getBoolean(SWITCH_THREE, false);
    }
}
