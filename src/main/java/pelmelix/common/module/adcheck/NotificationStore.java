package pelmelix.common.module.adcheck;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications shown in the status bar that this app may see and clear (its own).
 */
final class NotificationStore {
    private NotificationManager notificationManager;

    void onCreate(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Empty below API 23, which has no way to read them back.
     */
    ArrayList findAllNotificationInfo() {
        ArrayList list = new ArrayList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                NotificationInfo info = new NotificationInfo();
                info.mNotificationID = notification.getId();
                info.mPkg = notification.getPackageName();
                CharSequence ticker = notification.getNotification().tickerText;
                info.mTickerText = ticker == null ? null : ticker.toString();
                info.mFlags = notification.getNotification().flags;
                list.add(info);
            }
        }
        return list;
    }

    boolean clear(NotificationInfo info) {
        notificationManager.cancel((int) info.mNotificationID);
        return true;
    }

    boolean clear(List list) {
        for (Object info : list) clear((NotificationInfo) info);
        return true;
    }
}
