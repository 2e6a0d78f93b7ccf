/*
 * List adapter that shows one background thumbnail per EffectItem, loading the image from the
 * item's asset path with EditorUtils.loadAssetBitmap. Rows keep a view holder in the view tag, and
 * each item id is just its position.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.ultils.EditorUtils;

import java.util.List;

public class BackgroundAdapter extends BaseAdapter {

    private List<EffectItem> items;
    private Context context;
    private LayoutInflater inflater;

    public BackgroundAdapter(List<EffectItem> items, Context context) {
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
        // A row is inflated and its holder tagged only when nothing is recycled; a recycled row
        // hands back the holder stored in its tag, and the fresh holder made above is discarded.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.listitem_background, parent, false);
            holder.image = ((ImageView) convertView.findViewById(R.id.item_imgShape));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bitmap is loaded again on every bind, even when a recycled row shows the same item
        // it showed before.
        holder.image.setImageBitmap(EditorUtils.loadAssetBitmap(context, items.get(position).getPath()));
        return convertView;
    }

    public class ViewHolder {
        ImageView image;
    }
}
