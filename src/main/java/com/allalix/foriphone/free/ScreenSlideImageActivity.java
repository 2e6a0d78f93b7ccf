/*
 * Loads the camera's photos and videos through EditorUtils and sends the user back to the camera
 * screen when there are none. Otherwise it shows them in a ViewPager that opens at the item whose
 * path matches the one stored by PreferenceUtils. currentPosition and currentPhoto follow the page
 * on screen, and the page-change listener keeps them and the "n/total" counter up to date. The
 * edit and delete buttons both act on currentPhoto. The inner adapter builds each page only when
 * the pager asks for it.
 */
package com.allalix.foriphone.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.foriphone.free.model.PhotoItem;
import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.PreferenceUtils;

import java.util.List;

/**
 * Gallery viewer: pages through the camera's photos and videos, opening at the last photo taken,
 * with delete and edit for the photo shown.
 */
public class ScreenSlideImageActivity extends Activity implements View.OnClickListener {
    /**
     * Shared by the adapter, whose page count is its size, and by the page listener, which indexes
     * it by position.
     */
    List<PhotoItem> photos;
    PhotoItem currentPhoto;
    int currentPosition;
    TextView counterText;
    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = EditorUtils.listCameraPhotos(this);
        // Returning before setContentView leaves the views unset, so the screen must finish here
        // rather than go on.
        if (photos == null || photos.size() == 0) {
            Toast.makeText(this, "No picture", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainCameraActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_screen_slide);
        counterText = (TextView) findViewById(R.id.tv_slide_counter);
        viewPager = (ViewPager) findViewById(R.id.vp_slide);
        findViewById(R.id.tv_slide_camera).setOnClickListener(this);
        findViewById(R.id.tv_slide_edit).setOnClickListener(this);
        findViewById(R.id.tv_slide_delete).setOnClickListener(this);

        String savedPath = PreferenceUtils.getImagePath(this);
        currentPosition = 0;
        // Keeps the last match, or position 0 if nothing matches (a null saved path matches
        // nothing). For example, with paths a, b, c and b saved, the position is 1 and the counter
        // reads "2/3".
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getPath().equals(savedPath)) {
                currentPosition = i;
            }
        }
        currentPhoto = photos.get(currentPosition);
        // The counter is one-based, while positions are zero-based.
        counterText.setText((currentPosition + 1) + "/" + photos.size());

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The pager must have its adapter before it can move to a page.
        viewPager.setCurrentItem(currentPosition);
        // The listener is added after the jump, so that first move does not call it; the fields
        // were already set by hand above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPhoto = photos.get(position);
                counterText.setText((position + 1) + "/" + photos.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_slide_camera:
                finish();
                break;
            case R.id.tv_slide_edit:
                Intent intent = new Intent(this, ShowPhotoActivity.class);
                // The editor gets a flag and the path of the photo on screen as extras.
                intent.putExtra("fromCameraOS9", true);
                intent.putExtra("pathImageEdit", currentPhoto.getPath());
                startActivity(intent);
                break;
            case R.id.tv_slide_delete:
                // A dialog asks for confirmation; the positive button hands this activity to
                // DeleteImageListener.
                new AlertDialog.Builder(this)
                        .setMessage("Delete this photo?")
                        .setPositiveButton("Yes", new DeleteImageListener(this))
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
        }
    }

    /**
     * Decodes a photo scaled down by a power of two so its longer side stays near 1280 pixels.
     */
    private static Bitmap decodeSampled(String path) {
        // The first pass reads only the size, without decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side, divided by it, is at most 1280. For
        // 4000x3000: 4000, then 2000, then 1000, which gives 4 and a bitmap of about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        // Must be reset, or the second call would again return only the size and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * One page a photo; a video page shows a frame of it under a "VIDEO" label.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object that instantiateItem returns, so identity
            // decides.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the page is added to the container explicitly below.
            View page = getLayoutInflater().inflate(R.layout.item_screen_slide, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.img_slide);
            PhotoItem item = photos.get(position);
            if (item.isImage()) {
                image.setImageBitmap(decodeSampled(item.getPath()));
            } else {
                // Videos show a mini thumbnail frame, and only their pages show the video label.
                image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.getPath(),
                        MediaStore.Images.Thumbnails.MINI_KIND));
                page.findViewById(R.id.tv_slide_video).setVisibility(View.VISIBLE);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page when the pager drops it; it is rebuilt and decoded again if the
            // user returns.
            container.removeView((View) object);
        }
    }
}
