/*
 * Posts a reminder notification each time the service is started, but only while the
 * "key_reminder" preference is true. Tapping the notification opens CalendarActivity. onCreate
 * loads the preferences before any onStartCommand can run, so showReminder can use them. The
 * service cannot be bound.
 */
package telbetia.secretdiarywithlocktop.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import telbetia.secretdiarywithlocktop.R;

public class NotificationService extends Service {

    /**
     * Never changes, so each new reminder replaces the one already shown instead of adding
     * another.
     */
    private int notificationId = 0;
    private SharedPreferences prefs;
    @Override
    public IBinder onBind(Intent intent){
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showReminder();
        // START_STICKY has the system recreate the service after it is killed; the redelivered
        // call has a null intent, which showReminder does not read.
        return START_STICKY;
    }

    private void showReminder() {
        Log.e("this is value",""+prefs.getBoolean("key_reminder", false));
        if (prefs.getBoolean("key_reminder", false)) {
            // The cast is needed because the chained setters return the support-v4 base Builder
            // type.
            NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Personal Diary with lock")
                    .setContentText("You have reminder to write note")
                    .setAutoCancel(true);

            Intent resultIntent = new Intent(this, CalendarActivity.class);
            // Request code 0 and flags 0 mean every reminder reuses one matching PendingIntent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
            builder.setContentIntent(resultPendingIntent);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, builder.build());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
