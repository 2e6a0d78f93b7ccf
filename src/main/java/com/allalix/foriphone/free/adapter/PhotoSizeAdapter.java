/*
 * List adapter for photo size choices, one row per label in the sizes array. The row whose
 * position equals the index stored by PreferenceUtils.getPhotoSizeIndex gets the accent colour on
 * its divider and label; the other rows get the muted colours. The index is read again on each
 * bind, so after it changes, notifying the adapter recolours the rows.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

public class PhotoSizeAdapter extends BaseAdapter {

    private Context context;
    private String[] sizes;
    private LayoutInflater inflater;

    public PhotoSizeAdapter(Context context, String[] size) {
        this.context = context;
        this.sizes = size;
    }

    @Override
    public int getCount() {
        return sizes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the system service on each bind; the constructor never sets
        // it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (null == convertView) {
            View result = inflater.inflate(R.layout.item_photo_size, parent, false);
            holder = ViewHolder.create((LinearLayout) result);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both colours, so a recycled row never keeps the highlight from its
        // earlier position.
        if (PreferenceUtils.getPhotoSizeIndex(context) == position) {
            holder.divider.setBackgroundColor(Color.parseColor("#dd4250"));
            holder.label.setTextColor(Color.parseColor("#dd4250"));
        } else {
            holder.divider.setBackgroundColor(Color.parseColor("#447e7e7e"));
            holder.label.setTextColor(Color.parseColor("#303030"));
        }
        holder.label.setText(sizes[position]);
        // The holder's container is the inflated root, so this returns the same view that carries
        // the holder tag.
        return holder.container;
    }

    private static class ViewHolder {
        public final LinearLayout container;
        public final View divider;
        public final TextView label;

        private ViewHolder(LinearLayout container, View divider, TextView label) {
            this.container = container;
            this.divider = divider;
            this.label = label;
        }

        /**
         * Looks up the divider and label once, when the row is inflated, so later binds reuse them
         * from the tag.
         */
        public static ViewHolder create(LinearLayout container) {
            View divider = container.findViewById(R.id.view);
            TextView label = (TextView) container.findViewById(R.id.item_tv_size);
            return new ViewHolder(container, divider, label);
        }
    }
}
