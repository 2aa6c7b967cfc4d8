/*
 * Collects the absolute path of every entry in the personal_diary_with_lock folder under the app's
 * internal files directory. It shows them in a grid and opens the tapped one in
 * ShowImageViewActivity. photoPaths is filled once in onCreate and feeds both the adapter and the
 * click listener, so grid positions index it directly. An interstitial ad is shown on entry if one
 * is loaded.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.adapter.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of every file in the app's private picture folder. Tapping one opens it full screen.
 */
public class SeeAllPhotoActivity extends AppCompatActivity {
    private List<String> photoPaths;
    private GridView photoGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_photo);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Diary Photos");
        String path = getFilesDir().getAbsolutePath() + "/personal_diary_with_lock";
        File folder = new File(path);
        photoPaths = new ArrayList<>();
        // listFiles returns null when the folder is absent or unreadable; the grid is then empty.
        // The order of the entries is not sorted.
        File[] files = folder.listFiles();
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                // Every entry is added, subfolders included, with no filter by file type.
                photoPaths.add(files[i].getAbsolutePath());
            }
        }
        photoGrid = (GridView) findViewById(R.id.grid_view);
        Handler handler = new Handler();
        // The adapter is attached 10 ms later on the main thread's queue, while the click listener
        // is attached at once; taps cannot happen before items exist.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoGridAdapter adapter = new PhotoGridAdapter(SeeAllPhotoActivity.this, photoPaths);
                photoGrid.setAdapter(adapter);
            }
        }, 10);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SeeAllPhotoActivity.this, ShowImageViewActivity.class);
                // Valid because the adapter was built from this same list, which is never changed
                // afterwards.
                intent.putExtra("image_path", photoPaths.get(position));
                startActivity(intent);
            }
        });

        // Show the interstitial ad when it is ready
        try {
            // Both the null check and isReady guard the call. Any exception from the ad code is
            // printed and ignored, so the grid still opens.
            if (ActivityUtils.interstitialAd != null) {
                if (ActivityUtils.interstitialAd.isReady()) {
                    ActivityUtils.interstitialAd.showAd();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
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
