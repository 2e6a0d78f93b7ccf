/*
 * List adapter that shows each shape's asset image with Glide, using a close icon when the image
 * fails to load. It also offers a helper that shrinks a bitmap to 100 by 100 pixels, saves it as a
 * JPEG in the app's private files folder, and returns a file Uri to it.
 */
package com.allalix.foriphone.free.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.ultils.EditorUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class ShapeAdapter extends BaseAdapter {

    private List<EffectItem> items;
    private Context context;
    private LayoutInflater inflater;
    public ShapeAdapter(List<EffectItem> items, Context context) {
        this.items = items;
        this.context = context;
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
            convertView = inflater.inflate(R.layout.listitem_shape, parent, false);
            holder.image = ((ImageView) convertView.findViewById(R.id.item_imgShape));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The Uri for the item's asset path comes from EditorUtils.getAssetUri, and Glide loads it
        // into the holder's ImageView.
        Glide.with(context).load(EditorUtils.getAssetUri(context, items.get(position).getPath()))
                .error(R.drawable.icon_close)
                .into(holder.image);


        return convertView;
    }

    public Uri saveBitmapToUri(Bitmap bmp) {
        Uri uri = null;
        try {
            // Always scales to exactly 100 by 100 pixels, so a non-square bitmap is stretched to
            // fit.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);

            Random generator = new Random();
            int n = generator.nextInt();
            // The random int can be negative, giving names such as Image-42.jpeg; the same number
            // again writes over the earlier file.
            File file = new File(context.getFilesDir(), "Image" + n + ".jpeg");
            // openFileOutput writes into the same files folder as the File above, so the returned
            // Uri points at what was written.
            FileOutputStream out = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            Log.e("Your Error Message", e.getMessage());
        }

        return uri;
    }

    public class ViewHolder {
        LinearLayout container;
        ImageView image;
    }
}
