package com.allalix.foriphone.free.ultils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

import com.allalix.foriphone.free.animation.AnimationType;
import com.allalix.foriphone.free.animation.AnimatorBuilder;

/**
 * Static helpers of the camera screen: panel animations, flash, the media scanner, leaving the
 * app, and the photo sizes the settings offer.
 */
public class CameraUtils {

    private static final long SLIDE_DURATION = 400;

    /**
     * The photo sizes the settings list offers; the stored index picks the label here and the
     * longest side in pixels from PHOTO_SIZES, so both arrays keep the same order.
     */
    public static String[] optionLabels = {"Large (2048 px)", "Medium (1280 px)", "Small (640 px)"};

    /**
     * This array has the same order and length as optionLabels, so a size added here needs its
     * label there.
     */
    static final int[] PHOTO_SIZES = {2048, 1280, 640};

    /**
     * Longest side in pixels of a saved photo for the size index stored by the settings; an index
     * outside the list gives the first size.
     */
    public static int photoSize(int index) {
        // For example, index 1 gives 1280, and index -1 or 3 gives 2048.
        return index >= 0 && index < PHOTO_SIZES.length ? PHOTO_SIZES[index] : PHOTO_SIZES[0];
    }

    /**
     * Animates view in with the AnimationType at typeIndex; the caller has made it visible.
     */
    public static void slideIn(View view, int typeIndex) {
        // typeIndex must be a valid ordinal of AnimationType, or the array lookup throws.
        AnimatorBuilder.with(AnimationType.values()[typeIndex])
                .duration(SLIDE_DURATION).interpolator(new AccelerateDecelerateInterpolator())
                .start(view);
    }

    /**
     * Animates view out with the AnimationType at typeIndex and hides it when the animation ends.
     */
    public static void slideOut(final View view, int typeIndex) {
        // typeIndex must be a valid ordinal here too.
        AnimatorBuilder.with(AnimationType.values()[typeIndex])
                .duration(SLIDE_DURATION).interpolator(new AccelerateDecelerateInterpolator())
                .listener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is hidden only when the animation ends, so it stays visible
                        // while it slides out.
                        view.setVisibility(View.GONE);
                    }
                }).start(view);
    }

    public static void startAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /**
     * Turns the camera's light on (torch) or off.
     */
    public static void setFlash(boolean on, Camera camera) {
        // The current parameters are read and written back whole, so the camera's other settings
        // stay as they are.
        Camera.Parameters parameters = camera.getParameters();
        // Torch keeps the light on all the time rather than firing only with the picture.
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Asks the media scanner to add the file at uri, so the gallery shows it.
     */
    public static void addToGallery(Context context, Uri uri) {
        // sendBroadcast returns at once and does not wait for the scan to finish.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Leaves the camera screen, and so the app.
     */
    public static void handleCameraStop(Activity activity) {
        activity.finish();
    }
}
