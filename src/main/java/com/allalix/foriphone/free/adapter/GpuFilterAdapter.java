/*
 * Adapter for a row of filter previews: every cell shows the same preview bitmap in a GPUImageView
 * with a filter made by FilterFactory from the item's filter type. When the item's progress is at
 * most 100, the filter's strength is set through a FilterProgress wrapper, which is rebuilt
 * together with the filter. The last applied filter and its wrapper live in fields, so binding
 * order decides which filter they refer to.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.model.FilterItem;
import com.allalix.foriphone.free.ultils.FilterFactory;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class GpuFilterAdapter extends BaseAdapter {

    private List<FilterItem> items;
    private List<EffectItem> backgrounds;
    private Context context;
    private LayoutInflater inflater;
    private Bitmap previewBitmap;

    private GPUImageFilter currentFilter;
    private FilterFactory.FilterAdjust filterListener;
    private FilterFactory.FilterProgress adjustment;

    public GpuFilterAdapter(List<FilterItem> items, Context context, Bitmap previewBitmap, List<EffectItem> backgrounds) {
        this.items = items;
        this.context = context;
        this.previewBitmap = previewBitmap;
        this.backgrounds = backgrounds;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.listitem_filter, parent, false);
            holder.image = ((GPUImageView) convertView.findViewById(R.id.img_filter));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets the image first, so a recycled cell does not keep the previous item's picture.
        holder.image.setImage(previewBitmap);
        applyFilter(FilterFactory.createFilter(context, items.get(position).getFilterType()), holder.image);
        // Progress values above 100 skip the adjustment and keep the filter at its defaults; for
        // example 150 is not applied, while 100 is.
        if (items.get(position).getProgress() <= 100) {
            if (adjustment != null) {
                // adjustment wraps this cell's filter.
                adjustment.adjust(items.get(position).getProgress());
            }
        }
        // Asks the view to redraw with the new image, filter and strength.
        holder.image.requestRender();

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // Gives the cell its own filter
    private void applyFilter(GPUImageFilter filter, GPUImageView imageView) {
        // Every bound cell gets the new filter, so cells never share one; a null filter replaces
        // a current one only when there is none yet.
        if (this.currentFilter == null || filter != null) {
            this.currentFilter = filter;
            imageView.setFilter(this.currentFilter);
            // The adjuster is rebuilt together with the filter.
            adjustment = new FilterFactory.FilterProgress(currentFilter);
        }
    }

    public class ViewHolder {
        GPUImageView image;
    }
}
