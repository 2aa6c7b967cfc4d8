/*
 * Drives the lock screens end to end through their dialogs. set clicks a lock kind on a screen and
 * answers its dialog, draw feeds touch events to the pattern grid, and unlock answers the
 * calendar's unlock dialog. assertSaved reads the MyLock, flag and password preferences, then
 * restarts the calendar with the lock check on and expects a shortened answer to leave the dialog
 * open and the full one to close it. The tests cover the first-start choice on SelectLockActivity,
 * rejected inputs, the prompt and back press on each calendar start, and changing the lock from
 * settings.
 */
package telbetia.secretdiarywithlocktop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import telbetia.secretdiarywithlocktop.activity.ActivityUtils;
import telbetia.secretdiarywithlocktop.activity.CalendarActivity;
import telbetia.secretdiarywithlocktop.activity.SettingActivity;
import telbetia.secretdiarywithlocktop.lockMaterial.ChangePasswordActivity;
import telbetia.secretdiarywithlocktop.lockMaterial.SelectLockActivity;

/** Choosing, asking for and changing the pattern, password or PIN lock. */
public class LockTest extends AppTest {
    /**
     * Layout ids of the three lock kinds, clicked on both SelectLockActivity and
     * ChangePasswordActivity and passed as the kind to set.
     */
    static final int PATTERN = R.id.pattern_dialog_layout, PASSWORD = R.id.password_dialog_layout, PIN = R.id.pin_dialog_layout;

    /** Draws the dots (1-9, row by row) on the shown pattern lock and lifts. */
    static void draw(Dialog d, String dots) {
        // Runs pending layout so the grid has a size before touch coordinates are computed from
        // it.
        idle(1);
        View v = d.findViewById(R.id.lock_9_view);
        for (int i = 0; i < dots.length(); i++) {
            // Dots 1 to 9 become indices 0 to 8, with column n % 3 and row n / 3.
            int n = dots.charAt(i) - '1';
            // Action 0 is ACTION_DOWN for the first dot and ACTION_MOVE after it. Each point is
            // its cell's centre: dot 5 gives n 4, column 1 and row 1, so x is width*3/6 and y is
            // height*3/6, the middle.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : MotionEvent.ACTION_MOVE,
                    v.getWidth() * (n % 3 * 2 + 1) / 6f, v.getHeight() * (n / 3 * 2 + 1) / 6f, 0));
        }
        // The up event ends the gesture the moves drew; its position does not matter.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Picks a lock kind on the screen and answers its dialog. */
    static void set(Activity a, int kind, String... texts) {
        a.findViewById(kind).performClick();
        if (kind == PATTERN) {
            draw(dialog(), texts[0]);
            return;
        }
        // Password and PIN show an AlertDialog whose view is either one EditText or a group whose
        // children are the fields, filled in order.
        AlertDialog d = alert();
        View v = shadowOf(d).getView();
        for (int i = 0; i < texts.length; i++) {
            ((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(i))).setText(texts[i]);
        }
        // press also idles the looper, so the toast or saved preference exists afterwards.
        press(d, AlertDialog.BUTTON_POSITIVE);
    }

    /** Answers the calendar's unlock dialog. */
    static void unlock(Dialog d, String kind, String text) {
        // Kinds are stored names such as "Pattern_Lock", so the prefix chooses the pattern path.
        if (kind.startsWith("Pattern")) {
            draw(d, text);
            return;
        }
        // The unlock dialog's text field is the first child of the Unlock button's parent.
        View button = withText(d.getWindow().getDecorView(), "Unlock");
        ((EditText) ((ViewGroup) button.getParent()).getChildAt(0)).setText(text);
        button.performClick();
    }

    /** Only the PIN is saved as it is; each saved lock then unlocks the calendar, and no other. */
    static void assertSaved(String kind, String pass) {
        // One string compare checks both the saved kind and that flag is true, for example
        // "Pin_Lock true".
        assertEquals(kind + " true", prefs().getString("MyLock", null) + " " + prefs().getBoolean("flag", false));
        // For "Pin_Lock" the stored value must equal pass; for the pattern and password it must
        // differ from it.
        assertEquals(kind.startsWith("Pin"), pass.equals(prefs().getString("password", null)));
        // Forces the calendar to ask, since a visit to settings may have cleared it.
        ActivityUtils.lockChecked = true;
        start(CalendarActivity.class);
        Dialog d = dialog();
        // Dropping the first character makes a wrong answer, "1598" becoming "598", so the dialog
        // must stay open.
        unlock(d, kind, pass.substring(1));
        assertTrue(d.isShowing());
        unlock(d, kind, pass);
        assertFalse(d.isShowing());
    }

    static void chooseOnFirstStart(int kind, String lock, String... texts) {
        // Clears preferences before each of the three choices in one test, so each runs as a first
        // start.
        prefs().edit().clear().commit();
        SelectLockActivity a = start(SelectLockActivity.class);
        set(a, kind, texts);
        assertSaved(lock, texts[0]);
        // After saving, the chooser starts the calendar and finishes itself.
        assertEquals(CalendarActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstStartSavesChosenLockAndOpensCalendar() {
        chooseOnFirstStart(PATTERN, "Pattern_Lock", "1598");
        // The password kind takes the secret twice, as entry and confirmation.
        chooseOnFirstStart(PASSWORD, "Password_Lock", "secret", "secret");
        chooseOnFirstStart(PIN, "Pin_Lock", "4321");
    }

    @Test
    public void badPasswordOrPinIsToldAndNotSaved() {
        SelectLockActivity a = start(SelectLockActivity.class);
        set(a, PASSWORD, "", "x");
        assertEquals("Empty Password is Not Acceptable, Try Again", toast());
        set(a, PASSWORD, "abc", "abd");
        assertEquals("Confirm Password does not match.Try Again", toast());
        set(a, PIN, "");
        assertEquals("Empty Pin is Not Acceptable, Try Again", toast());
        set(a, PIN, "123");
        assertEquals("Pincode Length must be 4 only", toast());
        set(a, PIN, "12a4");
        assertEquals("Pincode Contains Other Letters then Number! Try Again", toast());
        // None of the rejected inputs wrote a preference, and no screen was started.
        assertTrue(prefs().getAll().isEmpty());
        assertNull(next(a));
    }

    static void askOnStart(String kind, String pass, String wrong, String error, boolean backCloses) {
        ActivityUtils.lockChecked = true;
        // Seeds the lock directly with a plain-text secret, which matching still accepts as it
        // stands.
        prefs().edit().putBoolean("flag", true).putString("MyLock", kind).putString("password", pass).commit();
        CalendarActivity a = start(CalendarActivity.class);
        Dialog d = dialog();
        // Wrong answers are near misses: a three-dot prefix of the pattern, a case change, the
        // PIN's digits reversed.
        unlock(d, kind, wrong);
        assertEquals(error, toast());
        assertTrue(d.isShowing());
        unlock(d, kind, pass);
        assertFalse(d.isShowing());
        a = start(CalendarActivity.class);
        // Back finishes the calendar on the pattern and password dialogs but not on the PIN
        // dialog, as the last argument of each call states.
        dialog().onBackPressed();
        assertEquals(backCloses, a.isFinishing());
    }

    @Test
    public void calendarAsksForSavedLockOnEachStart() {
        askOnStart("Pattern_Lock", "1235", "123", "Wrong Pattern", true);
        askOnStart("Password_Lock", "secret", "Secret", "Password not match", true);
        askOnStart("Pin_Lock", "4321", "1234", "Pin Not Matched", false);
    }

    @Test
    public void changeFromSettingsReplacesSavedLock() {
        SettingActivity s = start(SettingActivity.class);
        Preference p = s.findPreference("key_password");
        // Calls the preference's click listener directly instead of clicking through the settings
        // list.
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        assertEquals(ChangePasswordActivity.class.getName(), next(s));
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        set(a, PATTERN, "357");
        assertEquals("Pattern changed", toast());
        assertSaved("Pattern_Lock", "357");
        set(a, PASSWORD, "new", "new");
        assertEquals("Password changed", toast());
        assertSaved("Password_Lock", "new");
        set(a, PIN, "9876");
        // The toast after a PIN change shows the new PIN.
        assertEquals("Your Password is= 9876", toast());
        assertSaved("Pin_Lock", "9876");
    }
}
