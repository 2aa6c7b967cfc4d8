package android.support.v7.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the support library's NotificationCompat: its builder hands on to the framework's. */
public class n {
    public static class a_2 {
        private final Notification.Builder builder;

        public a_2(Context context) {
            builder = new Notification.Builder(context);
        }

        public a_2 a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public a_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public a_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public a_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public a_2 a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
