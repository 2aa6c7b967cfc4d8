/*
 * In the background, checks that the backup file exists and copies it over the database file with
 * BackupTask.copy. The resulting message is then shown in a toast on the main thread.
 */
package telbetia.secretdiarywithlocktop.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import telbetia.secretdiarywithlocktop.database.EventRepository;

/** Copies the backup file back over the notes' database. */
public class RestoreTask extends AsyncTask<Void, Void, String> {
    private final Context context;

    public RestoreTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        File backup = BackupTask.backupFile();
        // Checked first, so a missing backup gets its own message instead of a failed copy.
        if (!backup.exists()) {
            return "No backup found";
        }
        // Overwrites the database file in place; EventRepository opens it again on its next call.
        return BackupTask.copy(backup, context.getDatabasePath(EventRepository.DATABASE_NAME)) ? "Restore done" : "Restore failed";
    }

    @Override
    protected void onPostExecute(String outcome) {
        Toast.makeText(context, outcome, Toast.LENGTH_LONG).show();
    }
}
