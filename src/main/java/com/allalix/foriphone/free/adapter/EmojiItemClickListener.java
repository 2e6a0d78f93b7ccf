/*
 * Forwards a tap in an emoji grid to the pager adapter's EmojiListener, passing the asset path of
 * the EmojiItem at the tapped position.
 */
package com.allalix.foriphone.free.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.allalix.foriphone.free.model.EmojiItem;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final EmojiPagerAdapter adapter;

    EmojiItemClickListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.adapter.callback.onEmojiSelected("", ((EmojiItem) adapterView.getItemAtPosition(position)).getAssetPath());
    }
}
