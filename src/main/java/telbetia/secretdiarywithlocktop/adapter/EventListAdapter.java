package telbetia.secretdiarywithlocktop.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/** The calendar's list of a day's notes: the same rows as the list of all notes. */
public class EventListAdapter extends NoteListAdapter {
    public EventListAdapter(Context context, List<HashMap<String, String>> events) {
        super(context, events);
    }
}
