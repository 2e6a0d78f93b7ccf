/*
 * List adapter whose rows show EffectItems in one of three ways, chosen by the type string: a
 * sticker bitmap loaded from the asset path, a colour from the item's resource id, or a background
 * from the item's background resource. setItems can swap both the list and the type in a single
 * call.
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

public class MixedAssetAdapter extends BaseAdapter {

    private List<EffectItem> items;
    private Context context;
    private String type;
    private LayoutInflater inflater;

    public MixedAssetAdapter(List<EffectItem> items, Context context, String type) {
        this.items = items;
        this.context = context;
        this.type = type;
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
            convertView = inflater.inflate(R.layout.listitem_background, parent, false);
            holder.image = ((ImageView) convertView.findViewById(R.id.item_imgShape));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The type is compared ignoring case, so TYPE_COLOR picks the colour branch; a type
        // matching none of the three sets no image, and a recycled row keeps its old picture.
        if (type.equalsIgnoreCase("type_sticker")) {
            holder.image.setImageBitmap(EditorUtils.loadAssetBitmap(context, items.get(position).getPath()));
        } else if (type.equalsIgnoreCase("type_color")) {
            holder.image.setImageResource(items.get(position).getResId());
        } else if (type.equalsIgnoreCase("type_background")) {
            holder.image.setImageResource(items.get(position).getBackgroundResource());
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView image;
    }

    /**
     * Changing the list and type together, then notifying, rebinds every visible row under the new
     * type.
     */
    public void setItems(List<EffectItem> items, String type) {
        this.items = items;
        this.type = type;
        this.notifyDataSetChanged();
    }
}
