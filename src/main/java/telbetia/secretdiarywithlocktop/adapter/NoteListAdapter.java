/*
 * Backs a ListView with note maps in the form EventRepository returns. Each row is the platform's
 * two-line item, showing the map's "title" and "date" values.
 */
package telbetia.secretdiarywithlocktop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** A row per note with its title and its date. */
public class NoteListAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, String>> notes;

    public NoteListAdapter(Context context, List<HashMap<String, String>> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position, not the note's stored id; a caller needing the note reads the "id"
        // value from the map getItem returns.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; both text fields are set on every bind, so a
        // recycled row shows no stale note.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(notes.get(position).get("title"));
        ((TextView) row.findViewById(android.R.id.text2)).setText(notes.get(position).get("date"));
        return row;
    }
}
