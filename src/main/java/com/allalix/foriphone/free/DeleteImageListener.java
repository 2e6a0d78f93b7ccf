package com.allalix.foriphone.free;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

/**
 * Confirms deletion of the photo shown in the slide viewer, then rebuilds the pager from the
 * remaining photos.
 */
class DeleteImageListener implements DialogInterface.OnClickListener {
    final ScreenSlideImageActivity activity;

    DeleteImageListener(ScreenSlideImageActivity screenSlideImageActivity) {
        this.activity = screenSlideImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // A failed delete is logged, and the photo stays in the list.
            EditorUtils.deleteMediaFile(activity, activity.currentPhoto.getPath());
            Toast.makeText(activity, "Delete completed", Toast.LENGTH_SHORT).show();
            dialogInterface.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // When the list becomes empty the viewer opens the camera screen and clears the saved
        // image path, so no stale path survives.
        activity.photos.remove(activity.currentPhoto);
        if (activity.photos.size() == 0) {
            Toast.makeText(activity, "No picture", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, MainCameraActivity.class));
            PreferenceUtils.saveImagePath(activity, "");
            return;
        }
        // If the deleted photo was the saved one, the first remaining photo takes its place.
        if (activity.currentPhoto.getPath().equalsIgnoreCase(PreferenceUtils.getImagePath(activity))) {
            PreferenceUtils.saveImagePath(activity, activity.photos.get(0).getPath());
        }
        // The pager may not report a page change here, so the position and photo are refreshed
        // (the last page deleted moves back one).
        activity.currentPosition = Math.min(activity.currentPosition, activity.photos.size() - 1);
        activity.currentPhoto = activity.photos.get(activity.currentPosition);
        // The counter is one-based, so position 0 of 3 photos reads "1/3".
        activity.counterText.setText((activity.currentPosition + 1) + "/" + activity.photos.size());
        // A fresh adapter is set so the pager drops the removed page instead of reusing cached
        // pages.
        activity.pagerAdapter = activity.new ImagePagerAdapter();
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setCurrentItem(activity.currentPosition);
    }
}
