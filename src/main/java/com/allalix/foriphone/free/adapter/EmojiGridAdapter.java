package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.model.EmojiItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private List<EmojiItem> items;
    private Context context;
    private LayoutInflater inflater;

    public EmojiGridAdapter(List<EmojiItem> items, Context context) {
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
        ViewHolder holder = new ViewHolder();
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_grid_emoji, parent, false);
            holder.image = ((ImageView) convertView.findViewById(R.id.imgGridEmoji));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the image into the holder's ImageView, so a recycled cell gets its new emoji
        // without an extra decode in this method.
        Glide.with(context).load("file:///android_asset/" + items.get(position).getAssetPath()).into(holder.image);
        return convertView;
    }

    /**
     * Replaces the whole list and notifies observers, so the grid rebinds its visible cells from
     * the new items.
     */
    public void setItems(List<EmojiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView image;
    }
}
