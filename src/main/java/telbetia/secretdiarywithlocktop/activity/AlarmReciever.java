package telbetia.secretdiarywithlocktop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The daily reminder alarm: starts NotificationService, which posts the reminder. */
public class AlarmReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NotificationService.class));
    }
}
