/*
 * Drives the preference screen by key. It covers a daily reminder chain from the time picker
 * through the alarm, receiver and service to a notification, the backup and restore of notes, and
 * the entries that open other screens or send mail, market and share intents. click finds the list
 * rows whose preference key matches and clicks them, then idles. Keys are compared exactly, so the
 * capitalised Key_backup and Key_recovery are written as they are.
 */
package telbetia.secretdiarywithlocktop;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import telbetia.secretdiarywithlocktop.activity.*;
import telbetia.secretdiarywithlocktop.database.EventRepository;
import telbetia.secretdiarywithlocktop.lockMaterial.ChangePasswordActivity;

public class SettingsTest extends AppTest {

    /**
     * Clicks every row whose key equals the given key; rows with no key never match, and a key
     * with no row clicks nothing.
     */
    private static void click(SettingActivity s, String key) {
        ListView l = s.getListView();
        for (int i = 0; i < l.getCount(); i++) {
            if (key.equals(((Preference) l.getItemAtPosition(i)).getKey())) l.performItemClick(null, i, 0);
        }
        idle(0);
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Share-type entries must wrap their real intent in a chooser; this checks the chooser and
     * unwraps the inner intent.
     */
    private static Intent inner(SettingActivity s) {
        Intent c = shadowOf(s).getNextStartedActivity();
        assertEquals(ACTION_CHOOSER, c.getAction());
        return c.getParcelableExtra(EXTRA_INTENT);
    }

    @Test
    public void dailyReminderNotifiesWhileOn() {
        SettingActivity s = start(SettingActivity.class);
        NotificationManager notes = s.getSystemService(NotificationManager.class);
        click(s, "key_reminder");
        TimePickerDialog d = (TimePickerDialog) dialog();
        // Confirming 21:30 must schedule a repeating alarm with a one-day interval.
        d.updateTime(21, 30);
        press(d, AlertDialog.BUTTON_POSITIVE);
        ScheduledAlarm alarm = shadowOf(s.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReciever.class.getName(), name(fired));
        // The alarm is fired by hand. The receiver must start the notification service, and one
        // start command posts a reminder that opens the calendar.
        new AlarmReciever().onReceive(s, fired);
        Intent started = shadowOf(s.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), name(started));
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        Notification n = shadowOf(notes).getNotification(0);
        assertEquals("You have reminder to write note", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CalendarActivity.class.getName(), name(shadowOf(n.contentIntent).getSavedIntent()));
        // A second click turns the reminder off, and after clearing, a further start command must
        // post nothing.
        click(s, "key_reminder");
        notes.cancelAll();
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 2);
        assertEquals(0, shadowOf(notes).size());
    }

    @Test
    public void restoreReturnsBackedUpNotes() {
        // Runs async tasks inline, so backup and restore finish before their toasts are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SettingActivity s = start(SettingActivity.class);
        EventRepository db = new EventRepository(s);
        int id = (int) db.insertEvent("1-1-2024", "Trip", "Sea", "", "");
        // Restoring before any backup toasts and leaves the note alone; after a backup, deleting
        // and restoring brings the row back under the same id.
        click(s, "Key_recovery");
        assertEquals("No backup found", toast());
        assertEquals("Trip", db.getEvent(id).get("title"));
        click(s, "Key_backup");
        assertEquals("Backup done", toast());
        assertEquals(1, db.deleteEvent(id));
        click(s, "Key_recovery");
        assertEquals("Restore done", toast());
        assertEquals("Sea", db.getEvent(id).get("description"));
    }

    @Test
    public void entriesOpenTheirTargets() {
        SettingActivity s = start(SettingActivity.class);
        click(s, "key_password");
        assertEquals(ChangePasswordActivity.class.getName(), next(s));
        click(s, "key_backgrounds");
        assertEquals(SelectBackgroundActivity.class.getName(), next(s));
        click(s, "key_all_photos");
        assertEquals(SeeAllPhotoActivity.class.getName(), next(s));
        click(s, "key_feedback");
        Intent mail = inner(s);
        assertEquals(ACTION_SENDTO + "mailto", mail.getAction() + mail.getScheme());
        click(s, "key_rate_app");
        assertEquals("market://details?id=" + s.getPackageName(), shadowOf(s).getNextStartedActivity().getDataString());
        click(s, "key_share_app");
        Intent share = inner(s);
        assertEquals(ACTION_SEND + "text/plain", share.getAction() + share.getType());
        click(s, "key_more_app");
        assertEquals("Coming Soon", toast());
    }
}
