/*
 * Base class for Robolectric screen tests. Its static helpers run an activity through its full
 * start-up, read the default preferences, drain the main looper, and fetch the latest toast, alert
 * or dialog from Robolectric's shadows. Tests start a screen, act on its views or dialogs, then
 * idle the looper before reading results, because posted work and toasts appear only after it
 * runs.
 */
package telbetia.secretdiarywithlocktop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Helpers the screen tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass fills in the target, so callers can pass intents that carry only extras;
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The next screen of this app started by this one, by class name; null when none was. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Skips started intents that have no component, so only explicit screen starts count;
        // every call consumes intents from the queue.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock and runs the tasks due within that time; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        // Runs pending main-thread work first, so a toast posted by a click or an AsyncTask result
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    protected static void press(AlertDialog dialog, int button) {
        // getButton returns a button only once the dialog is shown, which the dialog helpers
        // assume.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing this text. */
    protected static View withText(View root, String text) {
        // Depth-first, children in order, so the earliest view in layout order wins; for the
        // calendar, the first cell reading "15" is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
