/*
 * Checks how a note looks. A font dialog's spinner, seek bar and colour picker must apply to the
 * open note at once and persist to preferences for later notes. The emoji panel must toggle,
 * insert at the cursor, backspace and hide on back. A background chosen by swiping is stored as an
 * index. The colour picker is read as a custom view whose box holds the red, green and blue seek
 * bars after one other child.
 */
package telbetia.secretdiarywithlocktop;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import org.junit.Test;

import telbetia.secretdiarywithlocktop.activity.*;

/** Note style: font settings, emoji panel, background. */
public class StyleTest extends AppTest {

    /**
     * Sets the bars at box children 1 to 3 to r, g and b, then presses the given button.
     */
    private static void pick(int r, int g, int b, int button) {
        AlertDialog picker = alert();
        ViewGroup box = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) ((SeekBar) box.getChildAt(i + 1)).setProgress(new int[]{r, g, b}[i]);
        press(picker, button);
    }

    private static void check(AddEventActivity note, Typeface font) {
        TextView t = note.findViewById(R.id.edt_emoji);
        assertEquals(font, t.getTypeface());
        assertEquals(Color.rgb(200, 10, 20), t.getCurrentTextColor());
        // Text size 30 is in sp, so the view reports pixels: 30 times the scaled density.
        assertEquals(30 * note.getResources().getDisplayMetrics().scaledDensity, t.getTextSize(), 0.01);
    }

    @Test
    public void fontColourAndSizeApplyAtOnceAreSavedAndApplyToNextNote() {
        AddEventActivity note = start(AddEventActivity.class);
        note.findViewById(R.id.customization).performClick();
        AlertDialog settings = alert();
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(3);
        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(30);
        settings.findViewById(R.id.layout_color).performClick();
        pick(200, 10, 20, BUTTON_POSITIVE);
        settings.findViewById(R.id.layout_color).performClick();
        // A picker closed with the negative button must leave the earlier 200,10,20 colour in
        // place.
        pick(5, 5, 5, BUTTON_NEGATIVE);
        Typeface font = Typeface.createFromAsset(note.getAssets(), "3.ttf");
        // The 4.ttf font must compare unequal, so the check below can only pass on the 3.ttf font.
        assertNotEquals(font, Typeface.createFromAsset(note.getAssets(), "4.ttf"));
        check(note, font);
        // Font position, size and colour are stored as ints under font_type, txt_size and
        // txt_color, and a new note must apply them.
        assertEquals("3 30 " + Color.rgb(200, 10, 20), prefs().getInt("font_type", 0) + " "
                + prefs().getInt("txt_size", 0) + " " + prefs().getInt("txt_color", 0));
        check(start(AddEventActivity.class), font);
    }

    @Test
    public void emojiPanelTogglesInsertsAtCursorBackspacesAndBackHidesIt() {
        AddEventActivity note = start(AddEventActivity.class);
        View panel = note.findViewById(R.id.layout), emoji = note.findViewById(R.id.emogi);
        EditText text = note.findViewById(R.id.edt_emoji);
        emoji.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        emoji.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        emoji.performClick();
        text.setText("ab");
        // With the cursor between a and b, the picked emoji goes there, and the first key child
        // deletes the two-char emoji as one unit.
        text.setSelection(1);
        ViewGroup keys = (ViewGroup) note.getFragmentManager().findFragmentById(R.id.emojicons).getView();
        ((GridView) keys.getChildAt(1)).performItemClick(null, 2, 2);
        assertEquals("a\uD83D\uDE0Db", text.getText().toString());
        keys.getChildAt(0).performClick();
        assertEquals("ab", text.getText().toString());
        // The first back press only hides the panel; the second closes the screen.
        note.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(note.isFinishing());
        note.onBackPressed();
        assertTrue(note.isFinishing());
    }

    private static Drawable setAndOpenNote(int... swipes) {
        SelectBackgroundActivity select = start(SelectBackgroundActivity.class);
        View pager = select.findViewById(R.id.pager_bg);
        for (int dx : swipes) {
            for (int i = 0; i < 3; i++) {
                // Each swipe is down, move and up (action codes 0, 2, 1) at y 99 starting at x
                // 300; with dx -250 the move lands at 175 and the up at 50.
                pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, new int[]{0, 2, 1}[i], 300 + dx * i / 2f, 99, 0));
            }
        }
        select.findViewById(R.id.btn_set).performClick();
        assertTrue(select.isFinishing());
        return start(AddEventActivity.class).findViewById(R.id.parent).getBackground();
    }

    @Test
    public void swipedBackgroundIsSetAndNotesOpenOnIt() {
        // Three left swipes and one right store background 3, shown from bg_03; two right swipes
        // store 0, which the note shows as plain white.
        Drawable bg = setAndOpenNote(-250, -250, -250, 250);
        assertEquals(3, prefs().getInt("background", -1));
        assertEquals(R.drawable.bg_03, shadowOf(bg).getCreatedFromResId());
        bg = setAndOpenNote(250, 250);
        assertEquals(0, prefs().getInt("background", -1));
        assertEquals(Color.WHITE, ((ColorDrawable) bg).getColor());
    }
}
