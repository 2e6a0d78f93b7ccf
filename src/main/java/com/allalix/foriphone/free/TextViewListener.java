package com.allalix.foriphone.free;

import com.allalix.foriphone.free.view.OverlayTextView;
import com.allalix.foriphone.free.view.OverlayTextView.TextStickerCallback;

/**
 * Keeps the overlay list and the layout in step for one text overlay.
 */
class TextViewListener implements TextStickerCallback {
    final ShowPhotoActivity activity;
    final OverlayTextView view;

    TextViewListener(ShowPhotoActivity showPhotoActivity, OverlayTextView overlayTextView) {
        this.activity = showPhotoActivity;
        this.view = overlayTextView;
    }

    @Override
    public void onRemove() {
        activity.overlayViews.remove(view);
        activity.imageContainer.removeView(view);
    }

    @Override
    public void onSelect(OverlayTextView overlayTextView) {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        // selectedText must already be set, since it is used here without a null check.
        activity.selectedText.setInEdit(false);
        activity.selectedText = overlayTextView;
        activity.selectedText.setInEdit(true);
    }

    @Override
    public void onEdit(OverlayTextView overlayTextView) {
        // The dialog is bound to this overlay before it is shown, so edits reach the right view.
        activity.menuView.bindTextView(overlayTextView);
        activity.menuView.show();
    }

    @Override
    public void onRaise(OverlayTextView overlayTextView) {
        int indexOf = activity.overlayViews.indexOf(overlayTextView);
        // Moves the overlay to the end of the list; an overlay already last stays put.
        if (indexOf != activity.overlayViews.size() - 1) {
            activity.overlayViews.add(activity.overlayViews.size(), activity.overlayViews.remove(indexOf));
        }
    }
}
