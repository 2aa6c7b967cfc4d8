/*
 * Full-screen splash that first makes sure write-storage permission is held on Android 6 and
 * later, where it is granted at runtime. Once that holds, or on older versions, it waits three
 * seconds. It then opens SelectLockActivity if the "flag" preference is false or unset, otherwise
 * CalendarActivity, and finishes. A denied request closes the app's splash without moving on.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.lockMaterial.SelectLockActivity;

public class SplashActivity extends AppCompatActivity {
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityUtils.loadAds(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runtime permission checks apply only from API 23 (M); older versions were granted it at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)) {

                }
                // The code 99 is matched in onRequestPermissionsResult; returning here leaves the
                // splash up until the user answers.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        99);
                return;
            }
            goToNextScreen();
        } else {
            goToNextScreen();
        }

    }

    private void goToNextScreen() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unset counts as false, so a first run goes to lock selection.
        final Boolean flag = prefs.getBoolean("flag", false);
        getSupportActionBar().hide();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the splash has finished it already; then no screen follows.
                if (isFinishing()) {
                    return;
                }
                if (!flag) {
                    Intent intent = new Intent(SplashActivity.this, SelectLockActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, CalendarActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 99) {
            // An interrupted request delivers an empty grantResults, which this check treats as a
            // denial.
            if (grantResults.length == 1 &&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               goToNextScreen();
            }
            else {
                // Denial ends the splash without opening any screen.
                finish();
            }
            return;
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
