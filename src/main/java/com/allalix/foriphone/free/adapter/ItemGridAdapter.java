/*
 * Grid adapter for filter thumbnails, each cell a square a third of the screen wide, with the
 * item's name over its image resource. The list can be replaced through setItems, and positions
 * serve as item ids.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.model.ThumbnailItem;

import java.util.List;

public class ItemGridAdapter extends BaseAdapter {

    private List<ThumbnailItem> items;
    private Context context;
    private LayoutInflater inflater;

    public ItemGridAdapter(List<ThumbnailItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched from the system service on every bind, replacing the one the
        // constructor made.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(null == convertView) {
            // A holder is created only for a freshly inflated cell; a recycled cell returns the
            // holder saved in its tag.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview_filter, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rlt_itemFilter);
            holder.name = (TextView) convertView.findViewById(R.id.name_itemFilter);
            holder.image = (ImageView) convertView.findViewById(R.id.item_surfaceView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Cell size comes from integer division of the screen width, so a 1080-pixel-wide screen
        // gives 360 by 360 cells and any remainder is dropped.
        final int cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;
        holder.container.getLayoutParams().width = cellSize;
        holder.container.getLayoutParams().height = cellSize;
        holder.name.setText(items.get(position).getName());
        // Both name and image are set on every bind, so a recycled cell never shows the previous
        // item.
        holder.image.setImageResource(items.get(position).getImageResource());
        return convertView;
    }

    public void setItems(List<ThumbnailItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;
        ImageView image;
        RelativeLayout container;
    }
}
