package com.allalix.foriphone.free;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * Runs after a media scan so the content provider entry is removed before the file itself.
 */
public class MediaScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    final ScreenSlideImageActivity activity;
    final Context context;
    final File file;

    public MediaScanDeleteListener(ScreenSlideImageActivity screenSlideImageActivity, Context context, File file) {
        this.activity = screenSlideImageActivity;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan found no media entry; only the file is deleted then.
        if (uri != null) {
            this.context.getContentResolver().delete(uri, null, null);
        }
        this.file.delete();
        System.out.println("file Deleted :" + this.file.getPath());
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
