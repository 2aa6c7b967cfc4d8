/*
 * Extends the Caldroid month view with markNoteDays. It reads every note through EventRepository,
 * puts their date keys into a set, then walks the given month one day at a time and colours each
 * day whose formatted date is in that set.
 */
package telbetia.secretdiarywithlocktop.activity;

import com.roomorama.caldroid.CaldroidFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import telbetia.secretdiarywithlocktop.database.EventRepository;

/** The home screen's month calendar; the days that hold notes are marked. */
public class CalendarFragment extends CaldroidFragment {
    /**
     * Opaque ARGB colour for marked days; the tests recognise a mark by the ColorDrawable
     * background it produces.
     */
    private static final int NOTE_DAY_COLOR = 0xFFFFCC80;

    /** Marks the days of month (1 to 12) of year that hold notes. */
    public void markNoteDays(int month, int year) {
        // Same d-M-yyyy form the repository stores, with no leading zeros: day 5 of month 3
        // formats as "5-3-" then the year, so set lookups match exactly.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy");
        Set<String> noteDates = new HashSet<>();
        for (HashMap<String, String> event : new EventRepository(getActivity()).getAllEvents()) {
            noteDates.add(event.get("date"));
        }
        Calendar day = Calendar.getInstance();
        day.clear();
        // clear() first drops the current time fields; month arrives 1-based and Calendar counts
        // from 0, hence month - 1.
        day.set(year, month - 1, 1);
        // The loop ends once add() rolls into the next month, so it visits 28 to 31 days.
        while (day.get(Calendar.MONTH) == month - 1) {
            if (noteDates.contains(dateFormat.format(day.getTime()))) {
                setBackgroundColorForDate(NOTE_DAY_COLOR, day.getTime());
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
