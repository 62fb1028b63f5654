package app.core;

import com.cyvevex.dp4mobile.common.models.NotificationModel;

import java.util.Iterator;

/**
 * Drops the stored push notifications of a token that leaves the device.
 */
public class NotificationCenter {

    private static final NotificationCenter instance = new NotificationCenter();

    public static NotificationCenter getInstance() {
        return instance;
    }

    /**
     * Removes every stored notification for the token with this identifier and persists the rest.
     */
    public void dismiss(String digipassId) throws ActivationException {
        boolean removed = false;
        Iterator<NotificationModel> it = SyncManager.getInstance().getRecordSet().getStack().getAll().iterator();
        while (it.hasNext()) {
            if (it.next().getDigipassId().equalsIgnoreCase(digipassId)) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            SyncManager.getInstance().persist();
        }
    }
}
