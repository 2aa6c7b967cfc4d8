/*
 * Lists all stored diary entries and opens one for editing. onCreate sets up the list view and the
 * repository, and onStart reloads every event whenever the screen becomes visible, so entries
 * saved or deleted in AddEventActivity show on return. Tapping a row passes that row's id to
 * AddEventActivity as event_id.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.adapter.NoteListAdapter;
import telbetia.secretdiarywithlocktop.database.EventRepository;

import com.startapp.android.publish.StartAppSDK;

import java.util.HashMap;
import java.util.List;

public class AllNoteActivity extends AppCompatActivity
{

    private ListView listView;
    private EventRepository noteDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityUtils.prepareWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_note);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActivityUtils.isAdShown = false;
        noteDatabase = new EventRepository(this);
        listView = (ListView) findViewById(R.id.list_view);
    }

    protected void onStart()
    {
        // Loaded in onStart rather than onCreate so each return to this screen rebuilds the list
        // from the database.
        final List<HashMap<String, String>> noteList = noteDatabase.getAllEvents();
        NoteListAdapter noteListAdapter = new NoteListAdapter(this, noteList);
        listView.setAdapter(noteListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                Intent intent = new Intent(AllNoteActivity.this, AddEventActivity.class);
                // Ids come back as strings in each map and must parse as integers; the position
                // indexes the same list the adapter shows.
                intent.putExtra("event_id", Integer.parseInt(noteList.get(position).get("id")));
                startActivity(intent);
            }

          }
);
        super.onStart();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        switch(item.getItemId())
        {
            default:
                handled = super.onOptionsItemSelected(item);
                break;
            // The up arrow closes this screen, returning to whichever screen started it.
            case android.R.id.home:
                finish();
                handled = true;
                break;
        }
        return handled;
    }


}
