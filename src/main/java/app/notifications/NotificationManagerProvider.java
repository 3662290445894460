package app.notifications;

import android.app.NotificationManager;
import android.content.Context;

/** Gives the system's NotificationManager for registering the app's notification channels. */
public final class NotificationManagerProvider {
    public final Context context;

    public NotificationManagerProvider(Context context) {
        this.context = context;
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
