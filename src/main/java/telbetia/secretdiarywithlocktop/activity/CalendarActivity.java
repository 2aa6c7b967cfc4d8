/*
 * Shows the current month in a calendar fragment and, under it, the events of the date the user
 * taps. Tapping an event opens AddEventActivity with that event's id, and the floating button
 * opens AddEventActivity with no id. onCreate finds the views and preferences. onStart empties the
 * list and may show the lock dialog named in the "MyLock" preference. onResume then rebuilds the
 * calendar fragment. The events field is shared between the date listener and the item-click
 * listener, so it must always hold the list the visible adapter shows.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.adapter.EventListAdapter;
import telbetia.secretdiarywithlocktop.database.EventRepository;
import telbetia.secretdiarywithlocktop.lockMaterial.PasswordUnlockDialog;
import telbetia.secretdiarywithlocktop.lockMaterial.PatternLockDialog;

import com.aman.pinlockdialog.PinLockDialog;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarActivity extends AppCompatActivity {
    /**
     * Key format for EventRepository lookups, with no zero padding: the 5th day of the third month
     * becomes "5-3-" followed by the four-digit year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy");
    /**
     * Each entry is one event as a map; its "id" value holds the row id as text, and the click
     * listener reads it by list position.
     */
    private List<HashMap<String, String>> events;
    private ListView listView;
    private EventListAdapter adapter;
    private SharedPreferences prefs;
    private Bundle savedState;
    /**
     * The fragment built in showCalendar, which the listener below reaches. It is null until the
     * first onResume.
     */
    public CalendarFragment calendarFragment;


    final CaldroidListener calendarListener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
            // Every tap queries the repository again and replaces events before the new adapter is
            // built, so list positions and map indexes stay in step.
            EventRepository eventRepository = new EventRepository(CalendarActivity.this);
            events = eventRepository.getEventsByDate(dateFormat.format(date));
            EventListAdapter adapter = new EventListAdapter(CalendarActivity.this, events);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CalendarActivity.this, AddEventActivity.class);
                    // The listener reads events at click time, so it uses the latest date's list;
                    // a non-numeric "id" makes parseInt throw NumberFormatException.
                    intent.putExtra("event_id", Integer.parseInt(events.get(position).get("id")));
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onLongClickDate(Date date, View view) {


        }

        @Override
        public void onChangeMonth(int month, int year) {
            // Passes the month and year to calendarFragment unchanged.
            calendarFragment.markNoteDays(month, year);
        }

        @Override
        public void onCaldroidViewCreated() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this runs
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        ActivityUtils.setup(getApplicationContext());
        setContentView(R.layout.activity_calendar);
        // Starts empty so onStart, which runs after onCreate, can clear it and attach it to an
        // adapter.
        events = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list_view_calendar);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().setElevation(0.0F);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CalendarActivity.this, AddEventActivity.class);
                startActivity(intent);
            }
        });

    }

    private void showCalendar() {

        // A new fragment is made on every resume, so the calendar always reopens on today's month
        // and re-marks its days after an edit elsewhere.
        calendarFragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 passes 1 to 12; the third month, stored as 2,
        // is sent as 3.
        bundle.putInt("month", calendar.get(Calendar.MONTH) + 1);
        bundle.putInt("year", calendar.get(Calendar.YEAR));
        calendarFragment.setArguments(bundle);
        calendarFragment.setCaldroidListener(calendarListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment frame_layout held, so repeated resumes do not stack
        // calendars.
        transaction.replace(R.id.frame_layout, calendarFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        showCalendar();

        super.onResume();
    }

    @Override
    protected void onStart() {
        // Clearing the shared list and attaching a fresh adapter leaves the event list empty each
        // time the screen becomes visible, until a date is tapped again.
        events.clear();
        adapter = new EventListAdapter(CalendarActivity.this, events);
        listView.setAdapter(adapter);
        // With no stored lock type the default "" matches no case, so no dialog appears.
        String lockType = prefs.getString("MyLock", "");
        String password = prefs.getString("password", null);
        if (ActivityUtils.lockChecked) {
            switch (lockType) {
                case "Pattern_Lock":
                    PatternLockDialog lockDialog = new PatternLockDialog(CalendarActivity.this, password);
                    lockDialog.show();
                    break;
                case "Password_Lock":
                    PasswordUnlockDialog passwordUnlockDialog = new PasswordUnlockDialog(CalendarActivity.this, password);
                    passwordUnlockDialog.show();
                    break;
                case "Pin_Lock":
                    // Only the PIN dialog is made immune to outside touches here; the other two
                    // dialogs are shown as built.
                    PinLockDialog pinDialog = new PinLockDialog(CalendarActivity.this, password, "", "Pin Not Matched");
                    pinDialog.setCanceledOnTouchOutside(false);
                    pinDialog.show();
                    break;
            }
        }
        ActivityUtils.lockChecked = true;
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two items handled here; any other item id takes the superclass
        // result.
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.action_settings:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivity(settingIntent);
                break;

            case R.id.action_all_diary:
                Intent intent = new Intent(this, AllNoteActivity.class);
                startActivity(intent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
