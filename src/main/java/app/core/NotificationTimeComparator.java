package app.core;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/**
 * Comparator class for Notifications.
 * Orders notifications by post time, oldest first.
 */
public class NotificationTimeComparator implements Comparator<StatusBarNotification>
{
    final MainActivity owner;
    /**
     * Orders by ascending post time. Notifications posted at the same time compare as 0.
     */
    NotificationTimeComparator(MainActivity activity)
    {
        owner = activity;
    }

    @Override
    public int compare(StatusBarNotification sbn1, StatusBarNotification sbn2)
    {
        return Long.compare(sbn1.getPostTime(), sbn2.getPostTime());
    }
}
