package com.allalix.foriphone.free.listener;

/**
 * Told which emoji was picked; the second argument is its asset path.
 */
public interface EmojiListener {

    /**
     * EmojiPickListener uses only assetPath, to load the sticker bitmap.
     */
    void onEmojiSelected(String name, String assetPath);
}
