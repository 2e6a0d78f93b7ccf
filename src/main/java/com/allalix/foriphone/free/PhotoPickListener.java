package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.listener.EmojiListener;
import com.allalix.foriphone.free.ultils.EditorUtils;

/**
 * Adds the picked emoji as a sticker and returns to the edit panel.
 */
class PhotoPickListener implements EmojiListener {
    final MainCameraActivity activity;

    PhotoPickListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onPhotoPicked(String str, String str2) {
        // The second argument is the asset path of the picked emoji.
        activity.addSticker(EditorUtils.loadAssetBitmap(activity, str2));
        activity.emojiPanel.setVisibility(View.GONE);
        activity.editPanel.setVisibility(View.VISIBLE);
    }
}
