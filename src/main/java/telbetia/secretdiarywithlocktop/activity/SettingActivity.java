/*
 * Preference screen built from the activity_setting XML. Each key gets a listener that opens
 * another screen, runs a backup or restore task, or sends an outside intent. Switching the
 * reminder on calls showDialog(0), which reaches onCreateDialog; the time picked there schedules a
 * daily alarm broadcast to AlarmReciever. onCreate also clears ActivityUtils.lockChecked, so
 * CalendarActivity's next onStart skips its lock dialog.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.TimePicker;
import android.widget.Toast;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.lockMaterial.ChangePasswordActivity;
import telbetia.secretdiarywithlocktop.task.BackupTask;
import telbetia.secretdiarywithlocktop.task.RestoreTask;

import java.util.Calendar;

public class SettingActivity extends PreferenceActivity {
    /**
     * -1 marks that no time has been picked yet.
     */
    private int selectedHour = -1;
    private int selectedMinute = -1;
    /**
     * The clock time at creation, used as the picker's starting time.
     */
    int hour;
    int minute;
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {


        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            SettingActivity.this.selectedHour = hourOfDay;
            SettingActivity.this.selectedMinute = minuteOfHour;
            // The picker only delivers hours 0–23 and minutes 0–59, so this test passes on every
            // callback.
            if (!(-1 == SettingActivity.this.selectedMinute || -1 == SettingActivity.this.selectedHour)) {
                // Today at the picked hour and minute with seconds zeroed; milliseconds keep the
                // current value. A time not later than now moves to tomorrow, as AlarmManager fires
                // a past trigger at once.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.set(Calendar.HOUR_OF_DAY, SettingActivity.this.selectedHour);
                cal.set(Calendar.MINUTE, SettingActivity.this.selectedMinute);
                cal.set(Calendar.SECOND, 0);
                // At 21:00, picking 20:15 schedules tomorrow at 20:15, while picking 21:30
                // schedules today at 21:30.
                if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                Intent intent = new Intent(SettingActivity.this, AlarmReciever.class);
                // The same target, request code 0 and flags 0 give a matching PendingIntent, so
                // setRepeating replaces any earlier reminder alarm instead of adding one.
                PendingIntent pending = PendingIntent.getBroadcast(SettingActivity.this, 0, intent, 0);
                AlarmManager alarmManager = (AlarmManager) SettingActivity.this.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP wakes the device at wall-clock time, and the alarm repeats each day.
                // Switching the preference off does not cancel it here; NotificationService checks
                // key_reminder before it posts anything.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
                Toast.makeText(SettingActivity.this, "You have set reminder", Toast.LENGTH_LONG).show();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.activity_setting);
        ActivityUtils.loadAds(getApplicationContext());
        Calendar calendar= Calendar.getInstance();
         hour=calendar.get(Calendar.HOUR_OF_DAY);
        minute=calendar.get(Calendar.MINUTE);
        // This lets a return to CalendarActivity from settings skip the lock once.
        ActivityUtils.lockChecked = false;

        // findPreference returns null for a key missing from the XML, so each key must match it
        // exactly, including the capital K in "Key_backup" and "Key_recovery".
        Preference passwordPreference = findPreference("key_password");
        Preference selectBgPreference = findPreference("key_backgrounds");
        Preference seeAllPhotoPreference = findPreference("key_all_photos");
        Preference reminderPreference = findPreference("key_reminder");
        Preference backupPreference = findPreference("Key_backup");
        Preference recoveryPreference = findPreference("Key_recovery");
        Preference feedBackPreference = findPreference("key_feedback");
        Preference rateAppPreference = findPreference("key_rate_app");
        Preference moreAppPreference = findPreference("key_more_app");
        Preference shareAppPreference = findPreference("key_share_app");

        passwordPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent changePassIntent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(changePassIntent);
                return true;
            }
        });
        selectBgPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent selectBgIntent = new Intent(SettingActivity.this, SelectBackgroundActivity.class);
                startActivity(selectBgIntent);
                return true;
            }
        });
        seeAllPhotoPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent selectBgIntent = new Intent(SettingActivity.this, SeeAllPhotoActivity.class);
                startActivity(selectBgIntent);
                return true;
            }
        });
        reminderPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // Returning true stores the new value whether or not a time is then picked; only
                // switching on opens the picker.
                if ((Boolean) newValue) {
                    // Managed dialogs are built once by onCreateDialog and then reused, so the
                    // picker keeps the start time of its first showing.
                    SettingActivity.this.showDialog(0);
                }
                return true;
            }
        });
        backupPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new BackupTask(SettingActivity.this).execute();
                return true;
            }
        });
        recoveryPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new RestoreTask(SettingActivity.this).execute();
                return true;
            }
        });

        feedBackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A mailto intent with an empty body, shown through a chooser so the user picks
                // the mail app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","feedback@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback regarding Personal Diary with lock app");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));
                return true;
            }
        });

        rateAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // The market: scheme needs a store app; without one, startActivity throws
                    // ActivityNotFoundException and the web page URL is opened instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            }
        });

        moreAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // This item only shows a toast.
                Toast.makeText(SettingActivity.this, "Coming Soon", Toast.LENGTH_LONG).show();
                return true;
            }
        });

        shareAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String textForShare = "You should Try this amazing app to store your secrets and protect them with lock\n\n" +
                        "http://play.google.com/store/apps/details?id=" + getPackageName();
                String subject = "Personal Secret Diary with lock";
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, textForShare);
                startActivity(Intent.createChooser(intent, "Share via"));
                return true;
            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 0 returns null, and showDialog then displays nothing.
        TimePickerDialog timePickerDialog = null;
        switch (id) {
            case 0:
                // false selects the 12-hour display.
                timePickerDialog=new TimePickerDialog(SettingActivity.this,timeSetListener,hour,minute,false);
        }
        return timePickerDialog;
    }
}
