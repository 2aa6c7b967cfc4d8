/*
 * Copies a file off the main thread. doInBackground copies the app's database file to a fixed
 * folder on external storage through copy, and onPostExecute reports the result in a toast on the
 * main thread. RestoreTask uses copy and backupFile in the reverse direction.
 */
package telbetia.secretdiarywithlocktop.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import telbetia.secretdiarywithlocktop.database.EventRepository;

/** Copies the notes' database to the backup file on external storage. */
public class BackupTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;

    public BackupTask(Context context) {
        this.context = context;
    }

    static File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), "personal_diary_with_lock_backup/" + EventRepository.DATABASE_NAME);
    }

    /** Copies from to to, making to's folder; false when it fails. */
    static boolean copy(File from, File to) {
        // Creates the folder first; the result is ignored, and a folder that still does not exist
        // shows up as an IOException when the output stream opens.
        to.getParentFile().mkdirs();
        // Both streams close on leaving the block, error or not; opening the output truncates any
        // older backup.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return copy(context.getDatabasePath(EventRepository.DATABASE_NAME), backupFile());
    }

    @Override
    protected void onPostExecute(Boolean done) {
        Toast.makeText(context, done ? "Backup done" : "Backup failed", Toast.LENGTH_LONG).show();
    }
}
