package com.allalix.foriphone.free;

import android.view.View;

import com.allalix.foriphone.free.listener.EmojiListener;
import com.allalix.foriphone.free.ultils.EditorUtils;

/**
 * Adds the picked emoji as a sticker, closes the emoji panel and shows the zoom bar again.
 */
class EmojiPickListener implements EmojiListener {
    /**
     * Activity that receives the sticker and owns the emoji panel and zoom bar.
     */
    final MainCameraActivity activity;

    EmojiPickListener(MainCameraActivity mainCameraActivity) {
        this.activity = mainCameraActivity;
    }

    @Override
    public void onEmojiSelected(String str, String str2) {
        // The second argument is the asset path of the picked emoji.
        activity.addSticker(EditorUtils.loadAssetBitmap(activity, str2));
        // The emoji panel and the zoom bar swap places: one hides as the other shows.
        activity.emojiLayout.setVisibility(View.GONE);
        activity.zoomSeekBar.setVisibility(View.VISIBLE);
    }
}
