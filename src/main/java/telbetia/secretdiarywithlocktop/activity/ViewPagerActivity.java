/*
 * Reads the picture paths from the starting intent, initialises the shared image loader, and shows
 * a ViewPager built in code. Its adapter makes one ImageView per path, decoding the file
 * synchronously when that page is instantiated.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/** Pages through a note's pictures, the paths in extra "all_image_path", one page each. */
public class ViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting screen must put this extra; getCount reads the list's size on every call.
        final List<String> imagePaths = getIntent().getStringArrayListExtra("all_image_path");
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Built in code with no layout, so the pager itself becomes the whole content view.
        ViewPager pager = new ViewPager(this, null);
        setContentView(pager);
        getSupportActionBar().setElevation(0.0F);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewPagerActivity.this);
                imageView.setImageBitmap(imageLoader.loadImageSync("file://" + imagePaths.get(position)));
                // The page has to be in the container before it is returned as that position's key
                // object.
                container.addView(imageView);
                return imageView;
            }
        });
    }
}
