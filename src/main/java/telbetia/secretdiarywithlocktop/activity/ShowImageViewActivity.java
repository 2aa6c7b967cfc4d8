/*
 * Shows one image, given as an absolute path in the "image_path" extra, in a ZoomableImageView
 * with a custom-colored action bar. The image is decoded synchronously in onCreate on the main
 * thread through Universal Image Loader. The Up arrow closes the screen.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import telbetia.secretdiarywithlocktop.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ShowImageViewActivity extends AppCompatActivity{

    private ZoomableImageView imageView;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimage_view);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF4081")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Photo View");
        getSupportActionBar().setElevation(0.0F);
        imageView = (ZoomableImageView) findViewById(R.id.zoomable_imageview);
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton; after the first init, later calls leave the existing
        // configuration in place.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        Bitmap bitmap = imageLoader.loadImageSync("file://" + getIntent().getStringExtra("image_path"));
        imageView.setBitmap(bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Up finishes this activity, returning to whichever screen started it.
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }
}
