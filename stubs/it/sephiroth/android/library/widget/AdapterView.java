package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * Small stand-in for AdapterView of the HListView library (it.sephiroth.android.library.widget),
 * which is not served here. Written from this app's callers: the click listener type and
 * getItemAtPosition.
 */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    /**
     * Told when an item view of the list is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        return (adapter == null || position < 0) ? null : adapter.getItem(position);
    }
}
