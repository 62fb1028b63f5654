// Stand-in for the token maker's push SDK class com.cyvevex.dp4mobile.common.models.NotificationsStack
// (the SDK can't be had): the stored notifications, newest last, serialized into the app's storage.
package com.cyvevex.dp4mobile.common.models;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class NotificationsStack implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ArrayList<NotificationModel> items = new ArrayList<NotificationModel>();

    /** Puts a notification on top; one equal to a stored notification is not stored twice. */
    public void add(NotificationModel model) {
        if (model != null && !items.contains(model)) {
            items.add(model);
        }
    }

    /** The newest notification, or null. */
    public NotificationModel getCurrent() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public void removeCurrent() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
        }
    }

    public ArrayList<NotificationModel> getAll() {
        return items;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
