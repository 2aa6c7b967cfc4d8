/*
 * Full-screen pager of background images. The Set button saves the index of the page in view under
 * the "background" preference, then closes. The saved value is a position, not a resource id, so
 * the order of backgrounds is what any reader of "background" depends on.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.adapter.BackgroundPagerAdapter;

public class SelectBackgroundActivity extends AppCompatActivity {

    private ViewPager pager;
    private BackgroundPagerAdapter backgroundAdapter;
    private Button setButton;
    private SharedPreferences prefs;

    /**
     * Fourteen drawables at indexes 0 to 13; moving or inserting an entry changes which image an
     * existing saved index means.
     */
    private int[] backgrounds = new int[]{R.drawable.whilte,R.drawable.bg_01,R.drawable.bg_02,R.drawable.bg_03,
            R.drawable.bg_04,R.drawable.bg_05,R.drawable.bg_06,R.drawable.bg_07,R.drawable.bg_08,R.drawable.bg_09,
            R.drawable.bg_10,R.drawable.bg_11,R.drawable.bg_12,R.drawable.bg_13};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bg);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().hide();
        pager = (ViewPager) findViewById(R.id.pager_bg);
        backgroundAdapter = new BackgroundPagerAdapter(this, backgrounds);
        pager.setAdapter(backgroundAdapter);
        setButton = (Button) findViewById(R.id.btn_set);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pagerPosition = pager.getCurrentItem();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("background", pagerPosition);
                // commit writes synchronously before finish, so the screen returned to can read
                // the new value at once.
                editor.commit();

                Toast.makeText(SelectBackgroundActivity.this,"Background changed",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        // Opens on index 1 with a smooth scroll, so index 0 is still reachable by swiping back.
        pager.setCurrentItem(1, true);
        Toast.makeText(this,"swap left right",Toast.LENGTH_LONG).show();

    }
}
