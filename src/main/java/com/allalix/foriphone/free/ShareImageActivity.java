/*
 * Reads the image path once from the "image" extra and decodes it at full size into the preview.
 * It then hands the same path to one of the EditorUtils share helpers, chosen by the button
 * tapped. The camera button opens the camera screen and closes this one.
 */
package com.allalix.foriphone.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allalix.foriphone.free.ultils.EditorUtils;

/**
 * Share screen opened after the editor saves: shows the saved picture (extra "image", its path),
 * shares it to Instagram, Facebook or any app, or goes back to the camera.
 */
public class ShareImageActivity extends Activity implements View.OnClickListener {
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // Kept in a field so each share button can use the same path.
        imagePath = getIntent().getStringExtra("image");
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.btn_share_instagram).setOnClickListener(this);
        findViewById(R.id.btn_share_facebook).setOnClickListener(this);
        findViewById(R.id.btn_share_more).setOnClickListener(this);
        findViewById(R.id.btn_share_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_instagram:
                EditorUtils.shareToInstagram(this, imagePath);
                break;
            case R.id.btn_share_facebook:
                EditorUtils.shareToFacebook(this, imagePath);
                break;
            case R.id.btn_share_more:
                // This helper takes the path first and the context second, the reverse of the two
                // calls above.
                EditorUtils.shareImageChooser(imagePath, this);
                break;
            case R.id.btn_share_camera:
                startActivity(new Intent(this, MainCameraActivity.class));
                // Finishing means Back from the camera does not return to this screen.
                finish();
                break;
            default:
                break;
        }
    }
}
