package com.allalix.foriphone.free.ultils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allalix.foriphone.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Turns the camera's JPEG into the saved photo: turned upright, cut to the overlay's square in
 * square mode, filtered when asked, with the sticker layer on top and sized as the settings say.
 * It is written to DCIM/Camera, handed to the gallery, shown briefly, and the preview restarts.
 */
public class PictureSaveCallback implements Camera.PictureCallback {

    private static final String TAG = "PictureSaveCallback";
    private static final int THUMB_SIZE = 150;
    private static final long SHOW_TIME = 1000;

    private final Context context;
    private final GPUImage gpuImage;
    private final int rotation;
    private final ImageView galleryButton;
    private final SharedPreferences prefs;
    private final int topBarHeight;
    private final Matrix matrix;
    private final boolean squareMode;
    private final Bitmap screenBitmap;
    private final RelativeLayout pictureLayout;
    private final ImageView pictureImage;

    public PictureSaveCallback(Context context, GPUImage gpuImage, int rotation, ImageView galleryButton,
            SharedPreferences prefs, int mode, int topBarHeight, Matrix matrix, boolean squareMode,
            Bitmap screenBitmap, RelativeLayout pictureLayout, ImageView pictureImage) {
        this.context = context;
        this.gpuImage = gpuImage;
        this.rotation = rotation;
        this.galleryButton = galleryButton;
        this.prefs = prefs;
        this.topBarHeight = topBarHeight;
        this.matrix = matrix;
        this.squareMode = squareMode;
        this.screenBitmap = screenBitmap;
        this.pictureLayout = pictureLayout;
        this.pictureImage = pictureImage;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Null or undecodable data saves nothing, but the preview still restarts below.
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture != null) {
            Bitmap photo = compose(picture);
            if (save(photo) != null) {
                show(photo);
            }
        }
        // Taking a picture stops the preview, so it is restarted on every path, including failed
        // ones.
        camera.startPreview();
    }

    /** The picture turned, cut, filtered, with the sticker layer drawn on it and sized. */
    Bitmap compose(Bitmap picture) {
        // This is a copy, so the rotation is not added to the shared matrix each time a photo is
        // taken.
        Matrix turn = new Matrix(matrix);
        turn.postRotate(rotation);
        picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);

        int screenWidth = screenBitmap != null ? screenBitmap.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels;
        // Scale is measured after turning: a 2160-wide picture on a 1080-wide screen gives 2.
        float scale = picture.getWidth() / (float) screenWidth;
        Rect crop = squareMode ? squareCrop(picture.getWidth(), picture.getHeight(), topBarHeight, screenWidth)
                : new Rect(0, 0, picture.getWidth(), picture.getHeight());
        picture = Bitmap.createBitmap(picture, crop.left, crop.top, crop.width(), crop.height());

        // The filter runs before the sticker layer is drawn, so it never changes the stickers.
        if (prefs.getBoolean("save_with_filter", false)) {
            picture = gpuImage.getBitmapWithFilterApplied(picture);
        }

        // Canvas needs a mutable bitmap, and this copy provides one.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (screenBitmap != null) {
            // The sticker layer lies over the screen, which maps onto the picture by its width.
            Matrix place = new Matrix();
            place.setScale(scale, scale);
            // Scaling first and then shifting by the crop's corner lines the layer up with the cut
            // picture.
            place.postTranslate(-crop.left, -crop.top);
            new Canvas(result).drawBitmap(screenBitmap, place, null);
        }

        int[] size = scaledSize(result.getWidth(), result.getHeight(),
                CameraUtils.photoSize(PreferenceUtils.getPhotoSizeIndex(context)));
        // This also enlarges a picture that is smaller than the chosen size.
        return Bitmap.createScaledBitmap(result, size[0], size[1], true);
    }

    /**
     * The square the overlay shows: as wide as the picture (the screen's width), its top at the
     * top bar's height scaled from screen to picture, kept inside the picture.
     */
    static Rect squareCrop(int width, int height, int topBarHeight, int screenWidth) {
        // For example, a 1080 x 1920 picture with a 540-wide screen and a 100 px top bar gives
        // side 1080, top 200 and left 0.
        int side = Math.min(width, height);
        int top = Math.round(topBarHeight * (width / (float) screenWidth));
        // This keeps the square inside the picture. When the picture is wider than tall, top
        // becomes 0 and the square is centred across.
        top = Math.max(0, Math.min(top, height - side));
        int left = (width - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** Width and height with the longest side made longestSide, keeping the shape. */
    static int[] scaledSize(int width, int height, int longestSide) {
        if (width >= height) {
            // For example, 4000 x 3000 at 1280 gives 1280 x 960. Math.max keeps a very thin side
            // from rounding to 0.
            return new int[] {longestSide, Math.max(1, Math.round(height * longestSide / (float) width))};
        }
        return new int[] {Math.max(1, Math.round(width * longestSide / (float) height)), longestSide};
    }

    /** DCIM/Camera/&lt;name_save&gt;&lt;millis&gt;.jpg, or null when it cannot be written. */
    private File save(Bitmap photo) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, context.getString(R.string.name_save) + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 95.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            // A file that cannot be opened ends here, before the gallery and the stored path hear
            // of it.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "cannot close " + file, e);
                }
            }
        }
        // Reached only after the file is written.
        CameraUtils.addToGallery(context, Uri.fromFile(file));
        PreferenceUtils.saveImagePath(context, file.getAbsolutePath());
        return file;
    }

    /** The gallery button gets a thumbnail; the photo shows for a second over the preview. */
    private void show(Bitmap photo) {
        // extractThumbnail cuts the centre of the photo to a 150 px square.
        galleryButton.setImageBitmap(ThumbnailUtils.extractThumbnail(photo, THUMB_SIZE, THUMB_SIZE));
        pictureImage.setImageBitmap(photo);
        pictureLayout.setVisibility(View.VISIBLE);
        // The Handler posts to the calling thread's looper, and the photo layer hides after
        // SHOW_TIME ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pictureLayout.setVisibility(View.GONE);
            }
        }, SHOW_TIME);
    }
}
