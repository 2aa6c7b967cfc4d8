/*
 * Seeds two notes on the 15th of the current month and starts CalendarActivity with the lock
 * prompt skipped. The tests then check that picking a day lists its notes and opening one starts
 * AddEventActivity with that note's id, and that days with notes are coloured in each month shown.
 * They also check that the floating button opens a note with no id and that the menu starts
 * settings and all notes.
 */
package telbetia.secretdiarywithlocktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import telbetia.secretdiarywithlocktop.activity.ActivityUtils;
import telbetia.secretdiarywithlocktop.activity.AddEventActivity;
import telbetia.secretdiarywithlocktop.activity.AllNoteActivity;
import telbetia.secretdiarywithlocktop.activity.CalendarActivity;
import telbetia.secretdiarywithlocktop.activity.SettingActivity;
import telbetia.secretdiarywithlocktop.database.EventRepository;

/** The calendar home: days, their notes, month marks, the new-note button and the menu. */
public class CalendarTest extends AppTest {
    /**
     * Opens the same database file the app under test uses.
     */
    private final EventRepository store = new EventRepository(RuntimeEnvironment.getApplication());
    private final Calendar today = Calendar.getInstance();
    private CalendarActivity home;

    private static String key(Calendar day) {
        // The same d-M-yyyy key the repository and CalendarFragment use, so inserted notes land on
        // the cells that are checked.
        return new SimpleDateFormat("d-M-yyyy").format(day.getTime());
    }

    private View day(int dayOfMonth) {
        // Looks a day cell up by its number text within the calendar fragment's view tree.
        return withText(home.calendarFragment.getView(), String.valueOf(dayOfMonth));
    }

    private static boolean marked(View cell) {
        // A marked day carries the ColorDrawable that setBackgroundColorForDate sets.
        return cell.getBackground() instanceof ColorDrawable;
    }

    @Before
    public void openCalendar() {
        // Pinned to the 15th so the 14th and the 3rd of next month stay valid days for the checks.
        today.set(Calendar.DAY_OF_MONTH, 15);
        // Two notes on one day, inserted in order, so Morning gets the lower id and Evening list
        // position 1.
        store.insertEvent(key(today), "Morning", "a", "", "");
        store.insertEvent(key(today), "Evening", "b", "", "");
        // Coming back from settings skips the unlock prompt once; no lock is set here.
        ActivityUtils.lockChecked = false;
        home = start(CalendarActivity.class);
        // Runs posted work so the calendar's cells and marks exist before any test reads them.
        idle(0);
    }

    @Test
    public void pickingADayListsItsNotesAndOpensOne() {
        ListView list = home.findViewById(R.id.list_view_calendar);
        day(14).performClick();
        // The 14th holds no notes, so its list is empty.
        assertEquals(0, list.getAdapter().getCount());
        day(15).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second note in id order, Evening; the started intent's event_id must
        // fetch that note.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Evening", store.getEvent(opened.getIntExtra("event_id", -1)).get("title"));
    }

    @Test
    public void eachMonthShownMarksItsDaysWithNotes() {
        assertFalse(marked(day(14)));
        assertEquals(true, marked(day(15)));
        Calendar nextMonth = (Calendar) today.clone();
        nextMonth.add(Calendar.MONTH, 1);
        // Inserted after the calendar started, so its mark can only appear if marks are recomputed
        // when the next month is drawn.
        nextMonth.set(Calendar.DAY_OF_MONTH, 3);
        store.insertEvent(key(nextMonth), "Later", "c", "", "");
        // Clicks the view labelled ">" to move to the next month.
        withText(home.calendarFragment.getView(), ">").performClick();
        assertEquals(true, marked(day(3)));
        // The 15th of the new month holds no note, so the mark must not carry over.
        assertFalse(marked(day(15)));
    }

    @Test
    public void newNoteButtonOpensAnEmptyNote() {
        home.findViewById(R.id.fab).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), opened.getComponent().getClassName());
        // With no event_id extra, AddEventActivity opens an empty note.
        assertFalse(opened.hasExtra("event_id"));
        // Coming back with no lock saved asks for none.
        start(CalendarActivity.class);
        assertNull(dialog());
    }

    @Test
    public void menuOpensSettingsAndAllNotes() {
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // next consumes started intents in order, so settings is read before all notes.
        assertEquals(SettingActivity.class.getName(), next(home));
        shadowOf(home).clickMenuItem(R.id.action_all_diary);
        assertEquals(AllNoteActivity.class.getName(), next(home));
        // Both intents were consumed and no other screen was started.
        assertNull(next(home));
    }
}
