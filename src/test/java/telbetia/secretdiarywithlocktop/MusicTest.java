/*
 * Drives the note screen's music dialog through Robolectric. It covers choosing a song from a
 * content picker, playing and stopping it, removing it, saving it with the note, and playing it
 * when a saved note opens. Before each test, one fake file is registered with the shadowed media
 * player, and every player the app creates is collected in order, so players.get(n) is the nth
 * player made. The static helpers chain together: music opens the dialog, choose feeds back a
 * picked file, and saved fills the note, saves it and reads the music column of event 1 back.
 */
package telbetia.secretdiarywithlocktop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import telbetia.secretdiarywithlocktop.activity.AddEventActivity;
import telbetia.secretdiarywithlocktop.database.EventRepository;

/** A song in a note. */
public class MusicTest extends AppTest {
    /**
     * Path of the only media source given media info; choose hands it back as a file URI, so the
     * app's player is set to this source.
     */
    static final String SONG = "/sdcard/song.mp3";
    /**
     * Shadows of the MediaPlayers the app creates, appended in creation order by the create
     * listener.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void song() {
        // Gives the song a 60000 ms duration and no preparation delay, so idling 60000 ms after a
        // start carries playback to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // EMULATE makes a call in a wrong state push the player into its error state, as a
            // real player would, instead of being ignored or throwing.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
    }

    /**
     * Clicks the music button and returns what alert() gives afterwards, which the tests use as
     * the music dialog.
     */
    static AlertDialog music(AddEventActivity note) {
        note.findViewById(R.id.music).performClick();
        return alert();
    }

    static String name(AlertDialog music) {
        return ((TextView) music.findViewById(R.id.music_name)).getText().toString();
    }

    static void choose(AddEventActivity note, AlertDialog music) {
        music.findViewById(R.id.btn_choose_song).performClick();
        var pick = shadowOf(note).getNextStartedActivityForResult();
        // One string compare checks both the action and the request code, e.g. ACTION_GET_CONTENT
        // followed by 99.
        assertEquals(Intent.ACTION_GET_CONTENT + 99, pick.intent.getAction() + pick.requestCode);
        // Replays an OK result carrying a file URI of SONG, as a picker would return it.
        shadowOf(note).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + SONG)));
    }

    /**
     * Title and text are both filled because a save with either empty is refused; the screen must
     * finish, and the music column of event 1 is returned.
     */
    static String saved(AddEventActivity note) {
        ((EditText) note.findViewById(R.id.edt_title)).setText("Day");
        ((EditText) note.findViewById(R.id.edt_emoji)).setText("Text");
        shadowOf(note).clickMenuItem(R.id.save_menu);
        assertTrue(note.isFinishing());
        return new EventRepository(note).getEvent(1).get("music");
    }

    /**
     * Reopens event 1 for editing through the event_id extra.
     */
    static AddEventActivity open() {
        return start(AddEventActivity.class, new Intent().putExtra("event_id", 1));
    }

    @Test
    public void chosenSongIsShownSavedAndReopened() {
        AddEventActivity note = start(AddEventActivity.class);
        AlertDialog music = music(note);
        choose(note, music);
        assertEquals(SONG, name(music));
        assertEquals(SONG, saved(note));
        assertEquals(SONG, name(music(open())));
    }

    @Test
    public void playTogglesNoSongToastsDoneStopsRemoveClears() {
        AddEventActivity note = start(AddEventActivity.class);
        AlertDialog music = music(note);
        Button play = music.findViewById(R.id.btn_play_song);
        // Play with no song only toasts; the first player in the list therefore belongs to the
        // chosen song.
        play.performClick();
        assertEquals("No Song Selected", toast());
        choose(note, music);
        // The first press starts playback and relabels the button Stop Song; the second stops it
        // and leaves the player at END, its released state.
        play.performClick();
        assertEquals("Stop Song " + STARTED, play.getText() + " " + players.get(0).getState());
        play.performClick();
        assertEquals("Play Song " + END, play.getText() + " " + players.get(0).getState());
        // A third press makes a second player, and Done must release that one too while closing
        // the dialog.
        play.performClick();
        music.findViewById(R.id.btn_done).performClick();
        assertFalse(music.isShowing());
        assertEquals(END, players.get(1).getState());
        music = music(note);
        assertEquals(SONG, name(music));
        // Remove clears the shown name, and a save afterwards stores an empty string rather than
        // the old path.
        music.findViewById(R.id.btn_remove_song).performClick();
        assertEquals("", name(music));
        assertEquals("", saved(note));
    }

    @Test
    public void playStartsAgainAfterTheSongEndsOrTheScreenStops() {
        ActivityController<AddEventActivity> screen = Robolectric.buildActivity(AddEventActivity.class).setup();
        AlertDialog music = music(screen.get());
        Button play = music.findViewById(R.id.btn_play_song);
        choose(screen.get(), music);
        play.performClick();
        // Idling the full duration lets completion fire; that player ends, and the next press
        // builds a new one at index 1.
        idle(60000);
        assertEquals(END, players.get(0).getState());
        play.performClick();
        assertEquals(STARTED, players.get(1).getState());
        // After the screen is stopped and brought back, a press must still start playback, here on
        // a third player.
        screen.pause().stop().restart().start().resume();
        play.performClick();
        assertEquals(STARTED, players.get(2).getState());
    }

    @Test
    public void songPlaysOnOpenOnlyWithPlayMusicOn() {
        // The note is inserted directly with SONG as its music. Opening it without key_play_music
        // creates no player, and opening it with the preference set starts one.
        new EventRepository(RuntimeEnvironment.getApplication()).insertEvent("1-1-2026", "Day", "Text", "", SONG);
        open();
        assertTrue(players.isEmpty());
        prefs().edit().putBoolean("key_play_music", true).commit();
        open();
        assertEquals(STARTED, players.get(0).getState());
    }
}
