package com.allalix.foriphone.free;

import android.graphics.Color;

import com.allalix.foriphone.free.view.StickerView;
import com.allalix.foriphone.free.view.StickerView.StickerViewCallback;

/**
 * Keeps the overlay list and the layout in step for one editor sticker.
 */
class StickerViewListener implements StickerViewCallback {
    final ShowPhotoActivity activity;
    final StickerView sticker;

    StickerViewListener(ShowPhotoActivity showPhotoActivity, StickerView stickerView) {
        this.activity = showPhotoActivity;
        this.sticker = stickerView;
    }

    @Override
    public void onRemove() {
        activity.overlayViews.remove(sticker);
        activity.imageContainer.removeView(sticker);
    }

    @Override
    public void onSelect(StickerView stickerView) {
        if (activity.selectedText != null) {
            activity.selectedText.setInEdit(false);
        }
        // selectedSticker must already be set, since it is used here without a null check.
        activity.selectedSticker.setInEdit(false);
        activity.selectedSticker = stickerView;
        activity.selectedSticker.setInEdit(true);
        activity.shapeImage = stickerView;
        // A selected sticker is always tinted blue.
        activity.shapeImage.setColorFilter(Color.BLUE);
    }

    @Override
    public void onRaise(StickerView stickerView) {
        int indexOf = activity.overlayViews.indexOf(stickerView);
        // Moves the sticker to the end of the list; a sticker already last stays put.
        if (indexOf != activity.overlayViews.size() - 1) {
            activity.overlayViews.add(activity.overlayViews.size(), activity.overlayViews.remove(indexOf));
        }
    }
}
