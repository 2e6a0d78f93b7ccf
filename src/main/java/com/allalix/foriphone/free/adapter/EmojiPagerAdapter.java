/*
 * Pager adapter with one page per entry in emojis, each page holding a GridView of the same
 * emojiList and a tab title drawn as an icon. It keeps a reference to the grid adapter of the page
 * shown, so setEmojis changes only that page's contents. Taps in any grid go through
 * EmojiItemClickListener to the callback.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.listener.EmojiListener;
import com.allalix.foriphone.free.model.EmojiItem;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter implements ItemSource {

    private Context context;
    private Object[] emojis;
    private List<EmojiItem> emojiList;
    private EmojiGridAdapter emojiAdapter;
    private boolean selectable;
    EmojiListener callback;

    public EmojiPagerAdapter(Context context, Object[] emojis, List<EmojiItem> emojiList, EmojiListener callback, boolean selectable) {
        this.context = context;
        this.emojis = emojis;
        this.emojiList = emojiList;
        this.callback = callback;
        this.selectable = selectable;
    }

    @Override
    public Object getItem(int position) {
        // The modulo wraps positions past the end back to the start; with 5 entries, position 7
        // returns the entry at index 2.
        return emojis[position % emojis.length];
    }

    @Override
    public int getCount() {
        return emojis.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the right match
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_viewpager_emoji, container, false);
        // Each page makes its own grid adapter; setPrimaryItem points this field at the page shown.
        emojiAdapter = new EmojiGridAdapter(emojiList, context);
        GridView gridView = (GridView) itemView.findViewById(R.id.grvEmoji);
        gridView.setAdapter(emojiAdapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reads the grid adapter back from the shown page's GridView, which instantiateItem set
        // up.
        emojiAdapter = (EmojiGridAdapter) ((GridView) ((View) object).findViewById(R.id.grvEmoji)).getAdapter();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each emojis entry must print as an integer drawable resource id; its drawable becomes
        // the tab icon.
        Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(emojis[position].toString()));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // A one-space string gives the ImageSpan a single character to cover, from index 0 to 1,
        // so the tab shows only the icon.
        SpannableString sp = new SpannableString(" ");
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public void setEmojis(List<EmojiItem> emojis) {
        // Needs a page to have been shown first, since emojiAdapter is only set by instantiateItem
        // or setPrimaryItem; other pages keep their old list.
        emojiAdapter.setItems(emojis);
    }
}
