/*
 * List adapter for font choices: each row's label is drawn in its font, made from the assets fonts
 * folder using the item's file name. A tap on a label tells the ActionListener which font file was
 * picked, through a FontClickListener made during binding.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.listener.ActionListener;
import com.allalix.foriphone.free.model.FontItem;

import java.util.List;

public class FontAdapter extends BaseAdapter {

    private Context context;
    ActionListener listener;
    private LayoutInflater inflater;
    List<FontItem> items;


    public FontAdapter(List<FontItem> items, Context context, ActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.listitem_font, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.tv_nameLeft);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is made on each bind so that a recycled row reports its current position
        // rather than the one it was first made for.
        holder.label.setOnClickListener(new FontClickListener(this, position));
        // The typeface is built from the asset file on every bind; only the typeface is changed
        // here, the label text comes from the layout.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + items.get(position).getFileName());
        Log.d("jdoe", "font: " + items.get(position).getFileName());
        holder.label.setTypeface(typeface);

        return convertView;
    }

    public static class ViewHolder {
        TextView label;
    }
}
