/*
 * Exercises the note editor and the all-notes list against the real repository. It covers picking
 * a date, the save rule that needs both title and text, opening a listed note and updating it in
 * place, deleting, sharing, and text-to-speech. The store field reads the same database the
 * activities write, so assertions check stored rows wherever they can. write returns the activity
 * it was given, so it nests inside save, and open starts the editor on an existing id.
 */
package telbetia.secretdiarywithlocktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import telbetia.secretdiarywithlocktop.activity.AddEventActivity;
import telbetia.secretdiarywithlocktop.activity.AllNoteActivity;
import telbetia.secretdiarywithlocktop.database.EventRepository;

/** Notes: write, save, list, edit, delete, share and listen. */
public class NoteTest extends AppTest {
    /**
     * Built on the application context so it reads the rows the activities write.
     */
    private final EventRepository store = new EventRepository(RuntimeEnvironment.getApplication());

    /**
     * Whatever goes into edt_emoji is stored in the description column, as the first test checks.
     */
    private static AddEventActivity write(AddEventActivity note, String title, String text) {
        ((EditText) note.findViewById(R.id.edt_title)).setText(title);
        ((EditText) note.findViewById(R.id.edt_emoji)).setText(text);
        return note;
    }

    private static void save(AddEventActivity note) {
        shadowOf(note).clickMenuItem(R.id.save_menu);
    }

    private static AddEventActivity open(int id) {
        return start(AddEventActivity.class, new Intent().putExtra("event_id", id));
    }

    /**
     * Parses the string id column of the first row getAllEvents returns; on an empty store get(0)
     * throws.
     */
    private int firstId() {
        return Integer.parseInt(store.getAllEvents().get(0).get("id"));
    }

    @Test
    public void newNoteSavesUnderPickedDateOnlyWithTitleAndText() {
        AddEventActivity note = start(AddEventActivity.class);
        // The title starts as today's date in d-M-yyyy form, without leading zeros.
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(new Date()), note.getActionBar().getTitle().toString());
        note.findViewById(R.id.calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so month 2 is March and the title becomes 5-3-2026.
        picker.updateDate(2026, 2, 5);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("5-3-2026", note.getActionBar().getTitle().toString());

        // An empty field blocks the save: with no text it toasts, and with no title the screen
        // stays open and nothing is stored.
        save(write(note, "Trip", ""));
        assertEquals("Add Title and description", toast());
        save(write(note, "", "Text"));
        assertFalse(note.isFinishing());
        assertTrue(store.getAllEvents().isEmpty());

        save(write(note, "Trip", "By the sea"));
        assertTrue(note.isFinishing());
        // Looked up by the picked date, which shows the save used the picker's date rather than
        // today.
        HashMap<String, String> saved = store.getEventsByDate("5-3-2026").get(0);
        assertEquals("Trip", saved.get("title"));
        assertEquals("By the sea", saved.get("description"));
    }

    @Test
    public void allNotesListsOpensAndEditingUpdatesTheSameNote() {
        store.insertEvent("1-2-2026", "First", "one", "", "");
        store.insertEvent("2-2-2026", "Second", "two", "", "");
        AllNoteActivity all = start(AllNoteActivity.class);
        ListView list = all.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 opens the second note, and the intent it starts is replayed to build the
        // editor.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(all).getNextStartedActivity();
        AddEventActivity note = start(AddEventActivity.class, opened);
        assertEquals("Second", ((EditText) note.findViewById(R.id.edt_title)).getText().toString());
        assertEquals("two", ((EditText) note.findViewById(R.id.edt_emoji)).getText().toString());
        assertEquals("2-2-2026", note.getActionBar().getTitle().toString());

        // Saving an opened note must update its row in place: the count stays 2 and the date is
        // kept.
        save(write(note, "Second, edited", "two"));
        List<HashMap<String, String>> notes = store.getAllEvents();
        assertEquals(2, notes.size());
        assertEquals("Second, edited", notes.get(1).get("title"));
        assertEquals("2-2-2026", notes.get(1).get("date"));
    }

    @Test
    public void deleteRemovesStoredNoteAndOnlyClearsUnsavedOne() {
        store.insertEvent("1-2-2026", "Gone", "soon", "", "");
        AddEventActivity note = open(firstId());
        // A stored note: confirming delete removes its row and clears the fields.
        note.findViewById(R.id.delete_note).performClick();
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(store.getAllEvents().isEmpty());
        assertEquals("", ((EditText) note.findViewById(R.id.edt_title)).getText().toString());

        // An unsaved note: confirming delete only clears the text, and nothing is stored.
        note = write(start(AddEventActivity.class), "Draft", "text");
        note.findViewById(R.id.delete_note).performClick();
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", ((EditText) note.findViewById(R.id.edt_emoji)).getText().toString());
        assertTrue(store.getAllEvents().isEmpty());
    }

    @Test
    public void shareSendsTheTextThroughAChooser() {
        AddEventActivity note = write(start(AddEventActivity.class), "T", "Share me");
        // Share must go through a chooser wrapping a send intent whose text is the body field, not
        // the title.
        note.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Share me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listenSpeaksTheTextAlsoAfterAPause() {
        ActivityController<AddEventActivity> screen = Robolectric.buildActivity(AddEventActivity.class).setup();
        AddEventActivity note = write(screen.get(), "T", "Read me");
        // Pausing and resuming before the click checks that speech still works after a pause and
        // that its engine is not shut down.
        screen.pause().resume();
        note.findViewById(R.id.listener).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Read me", speech.getLastSpokenText());
        assertFalse(speech.isShutdown());
    }
}
