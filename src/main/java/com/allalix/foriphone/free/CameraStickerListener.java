package com.allalix.foriphone.free;

import com.allalix.foriphone.free.view.StickerView;
import com.allalix.foriphone.free.view.StickerView.StickerViewCallback;

/**
 * Keeps the sticker list and the camera overlay container in step.
 */
class CameraStickerListener implements StickerViewCallback {
    final MainCameraActivity activity;
    final StickerView sticker;

    CameraStickerListener(MainCameraActivity mainCameraActivity, StickerView stickerView) {
        this.activity = mainCameraActivity;
        this.sticker = stickerView;
    }

    @Override
    public void onRemove() {
        activity.stickerViews.remove(sticker);
        activity.stickerLayout.removeView(sticker);
    }

    @Override
    public void onSelect(StickerView stickerView) {
        // currentSticker must already be set, since it is used here without a null check.
        activity.currentSticker.setInEdit(false);
        activity.currentSticker = stickerView;
        activity.currentSticker.setInEdit(true);
    }

    @Override
    public void onRaise(StickerView stickerView) {
        int indexOf = activity.stickerViews.indexOf(stickerView);
        // Moves the sticker to the end of the list; a sticker already last stays put.
        if (indexOf != activity.stickerViews.size() - 1) {
            activity.stickerViews.add(activity.stickerViews.size(), activity.stickerViews.remove(indexOf));
        }
    }
}
