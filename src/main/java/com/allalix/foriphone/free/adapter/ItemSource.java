/*
 * Count and position-based lookup, as EmojiPagerAdapter provides for its emoji entries.
 */
package com.allalix.foriphone.free.adapter;

public interface ItemSource {

    int getCount();

    Object getItem(int position);
}
