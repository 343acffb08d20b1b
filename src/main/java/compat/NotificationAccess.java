/*
 * The service is fetched once in the constructor and kept in a final field for reuse.
 */
package compat;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds the system NotificationManager of a context.
 */
public final class NotificationAccess {
    public final NotificationManager notificationManager;

    public NotificationAccess(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
