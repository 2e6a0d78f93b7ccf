package com.allalix.foriphone.free.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allalix.foriphone.free.adapter.ItemSource;

/**
 * A row of icon tabs, one for each page of a pager whose adapter is an ItemSource giving a
 * drawable resource id per page. A tap on a tab shows its page; the shown page's tab is marked.
 */
public class IconPageIndicator extends LinearLayout {

    /**
     * White at alpha 80 of 255, about 31 percent.
     */
    private static final int SELECTED_COLOR = Color.argb(80, 255, 255, 255);

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds count tabs from the pager's adapter; smoothScroll is used when a tap changes page.
     */
    public void setViewPager(final ViewPager pager, final boolean smoothScroll, int count) {
        // The old tabs are cleared, so a second call rebuilds the row instead of adding to it.
        removeAllViews();
        // The adapter must be an ItemSource whose items are Integer resource ids, or the casts
        // throw ClassCastException.
        ItemSource source = (ItemSource) pager.getAdapter();
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        // The number of tabs comes from count, not from the adapter.
        for (int i = 0; i < count; i++) {
            final int page = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageResource((Integer) source.getItem(i));
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page, smoothScroll);
                }
            });
            // Width 0 with weight 1 shares the row evenly among the tabs.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.gravity = Gravity.CENTER;
            addView(tab, params);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position with no tab leaves every tab unmarked.
                markTab(position);
            }
        });
        // This marks the current page at once, before any page change.
        markTab(pager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }
}
