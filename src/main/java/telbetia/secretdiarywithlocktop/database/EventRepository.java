/*
 * Wraps one SQLite table. Reads go through query, which turns each row of a cursor ordered by id
 * into a map from column name to text. Writes build their ContentValues through values. Each
 * public call opens the database, runs one statement and closes the helper in a finally block, so
 * no connection stays open between calls; BackupTask and RestoreTask copy the file found by
 * DATABASE_NAME.
 */
package telbetia.secretdiarywithlocktop.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The notes, in SQLite. Each note is a map with keys id (a number as text), date ("d-M-yyyy"),
 * title, description, image_path (space-separated paths) and music. Every call closes the
 * database again, so its file is whole for backup and restore.
 */
public class EventRepository extends SQLiteOpenHelper {
    /**
     * Public because BackupTask and RestoreTask locate the file through getDatabasePath with this
     * name.
     */
    public static final String DATABASE_NAME = "diary.db";
    private static final String TABLE = "events";
    /**
     * Order matters: query stores cursor column i under key COLUMNS[i].
     */
    private static final String[] COLUMNS = {"id", "date", "title", "description", "image_path", "music"};

    public EventRepository(Context context) {
        // Schema version 1, with no cursor factory.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses an id after a delete; ids only grow.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, title TEXT,"
                + " description TEXT, image_path TEXT, music TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public List<HashMap<String, String>> getAllEvents() {
        return query(null, null);
    }

    public List<HashMap<String, String>> getEventsByDate(String date) {
        // Matches the text exactly, so the caller's date has to be in the same d-M-yyyy form
        // without leading zeros.
        return query("date = ?", new String[]{date});
    }

    /** The note with this id; an empty map when there is none. */
    public HashMap<String, String> getEvent(int id) {
        List<HashMap<String, String>> events = query("id = ?", new String[]{String.valueOf(id)});
        // An empty map rather than null, so callers reading a key get null instead of a
        // NullPointerException.
        return events.isEmpty() ? new HashMap<String, String>() : events.get(0);
    }

    public long insertEvent(String date, String title, String description, String imagePaths, String music) {
        try {
            // Returns the new row's id, or -1 when SQLiteDatabase.insert fails.
            return getWritableDatabase().insert(TABLE, null, values(date, title, description, imagePaths, music));
        } finally {
            // Runs even when the statement throws, so the database is closed on every path.
            close();
        }
    }

    public int updateEvent(int id, String date, String title, String description, String imagePaths, String music) {
        try {
            // Overwrites all five columns; returns the number of rows matched, 0 when the id no
            // longer exists.
            return getWritableDatabase().update(TABLE, values(date, title, description, imagePaths, music),
                    "id = ?", new String[]{String.valueOf(id)});
        } finally {
            close();
        }
    }

    public int deleteEvent(int id) {
        try {
            // Returns the number of rows deleted: 1, or 0 when the id is absent.
            return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        } finally {
            close();
        }
    }

    private ContentValues values(String date, String title, String description, String imagePaths, String music) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("title", title);
        values.put("description", description);
        values.put("image_path", imagePaths);
        values.put("music", music);
        return values;
    }

    private List<HashMap<String, String>> query(String selection, String[] selectionArgs) {
        List<HashMap<String, String>> events = new ArrayList<>();
        // Ordered by id, so the list follows insertion order; try-with-resources closes the cursor
        // before the finally block closes the database.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs, null, null, "id")) {
            while (cursor.moveToNext()) {
                HashMap<String, String> event = new HashMap<>();
                for (int i = 0; i < COLUMNS.length; i++) {
                    // Every column, id included, is read as text, so an id comes back as "7"; a
                    // NULL column gives a null value.
                    event.put(COLUMNS[i], cursor.getString(i));
                }
                events.add(event);
            }
        } finally {
            close();
        }
        return events;
    }
}
