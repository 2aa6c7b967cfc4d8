/*
 * Starts the app as the launcher would, from the package's launch intent, and checks the splash
 * screen. The splash requests a permission with code 99 at once. After a grant it waits about
 * three seconds, then opens the lock set-up, or the calendar once the flag preference is true.
 * After a denial it closes and opens nothing.
 */
package telbetia.secretdiarywithlocktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import telbetia.secretdiarywithlocktop.activity.CalendarActivity;
import telbetia.secretdiarywithlocktop.lockMaterial.SelectLockActivity;

/** The start, as the launcher does it: the splash asks for storage, then opens the lock set-up or the calendar. */
public class StartTest extends AppTest {

    private Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is read from the launch intent rather than named, so the test follows
        // the manifest's launcher entry.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(screen, launcher).setup().get();
        assertEquals(99, shadowOf(splash).getLastRequestedPermission().requestCode);
        return splash;
    }

    private static void answer(Activity splash, int result) {
        // Delivers the answer directly, under the same request code 99 that launch checks was
        // requested.
        splash.onRequestPermissionsResult(99, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void grantedOpensLockSetupAfterThreeSecondsThenCalendarOnceLocked() throws Exception {
        Activity splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // Nothing has started at 2900 ms, and by 3100 ms the lock set-up is open and the splash is
        // finishing.
        idle(2900);
        assertEquals(null, next(splash));
        idle(200);
        assertEquals(SelectLockActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        prefs().edit().putBoolean("flag", true).commit();
        splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        idle(3000);
        assertEquals(CalendarActivity.class.getName(), next(splash));
    }

    @Test
    public void deniedCloses() throws Exception {
        Activity splash = launch();
        answer(splash, PackageManager.PERMISSION_DENIED);
        idle(3000);
        assertTrue(splash.isFinishing());
        assertEquals(null, next(splash));
    }
}
