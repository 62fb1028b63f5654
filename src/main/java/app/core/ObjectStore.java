package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reusable service for storing and retrieving objects.
 */
public class ObjectStore {

    /**
     * Every read and write of this list synchronizes on the list itself, so the list doubles as
     * its own lock.
     */
    private static final List<StoredEntry> sessionEntries = new ArrayList<>();

    /**
     * Guarded by its own monitor, separate from the session list, so work on one list never waits
     * on the other.
     */
    private static final List<StoredEntry> persistentEntries = new ArrayList<>();

    /**
     * Retrieve a stored object from the session entries of the ObjectStore
     * @param type Type of entry requested
     * @return Current entry or {@code null}
     */
    public static Object getSessionObject(Type type) {
        return getSessionObject(type, null, null);
    }

    /**
     * Retrieve a stored object from ObjectStore
     * @param type Type of entry requested
     * @param origin Origin of entry requested
     * @return Current entry or {@code null} if not exists
     */
    public static Object getSessionObject(Type type, Origin origin) {
        return getSessionObject(type, origin, null);
    }

    /**
     * Retrieve a stored object from the ObjectStore
     * @param type Type of entry requested
     * @param origin Origin of entry requested
     * @param flowStep Flow step associated to the entry
     * @return Current entry or {@code null}
     */
    public static Object getSessionObject(Type type, Origin origin, FlowStep flowStep) {
        synchronized (sessionEntries) {
            // Entries are scanned in insertion order and the first match wins, so an older entry
            // shadows a later one with the same keys.
            for (StoredEntry entry : sessionEntries) {
                // A null criterion acts as a wildcard: a call with every argument null returns the
                // oldest entry.
                boolean checkType = type == null || entry.type == type;
                boolean checkOrigin = origin == null || entry.origin == origin;
                boolean checkFlowStep = flowStep == null || entry.step == flowStep;
                if (checkType && checkOrigin && checkFlowStep) {
                    return entry.value;
                }
            }
        }
        return null;
    }

    /**
     * Retrieve a stored object from the ObjectStore
     * @param type Type of entry requested
     * @param origins List of possible origins of the entry
     * @return Current entry or {@code null}
     */
    public static Object getSessionObjectFromOrigins(Type type, Origin[] origins) {
        // Origins are tried in array order, each under a separate lock. An empty array yields
        // null, and a null array throws NullPointerException.
        for (Origin origin : origins) {
            Object result = getSessionObject(type, origin, null);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Clear all session and persistent entries contained in the object store.
     */
    public static void clearSessionEntries() {
        // Each list is cleared under its own lock, so another thread may briefly see one list
        // empty and the other not.
        clearSessionEntries2();
        clearPersistentEntries();
    }

    /**
     * Add an object in the ObjectStore
     * @param object Object to be stored
     * @param type Type of stored object
     */
    public static void putSessionObject(Object object, Type type) {
        synchronized (sessionEntries) {
            // Nothing is stored for a null object.
            if (object != null) {
                // Puts append rather than replace, so a later value for the same type stays hidden
                // until earlier entries are removed.
                sessionEntries.add(new StoredEntry(object, type));
            }
        }
    }

    /**
     * Add an object in the ObjectStore
     * @param object Object to be stored
     * @param type Type of stored object
     * @param origin Origin of stored object
     */
    public static void putSessionObject(Object object, Type type, Origin origin) {
        synchronized (sessionEntries) {
            if (object != null) {
                sessionEntries.add(new StoredEntry(object, type, origin));
            }
        }
    }

    /**
     * Add an object in the ObjectStore
     * @param object Object to be stored
     * @param type Type of stored object
     * @param origin Origin of stored object
     * @param flowStep Flow step of stored object
     */
    public static void putSessionObject(Object object, Type type, Origin origin, FlowStep flowStep) {
        synchronized (sessionEntries) {
            if (object != null) {
                sessionEntries.add(new StoredEntry(object, type, origin, flowStep));
            }
        }
    }

    /**
     * Get an object from the persistent entries of the ObjectStore
     * @param type Type of entry requested
     * @return Current entry or {@code null}
     */
    public static Object getPersistentObject(Type type) {
        return getPersistentObject(type, null, null);
    }

    /**
     * Retrieve a persistent object from the ObjectStore
     * @param type Type of entry requested
     * @param origin Origin of entry requested
     * @param flowStep Flow step associated to the entry
     * @return Current entry or {@code null}
     */
    public static Object getPersistentObject(Type type, Origin origin, FlowStep flowStep) {
        // The matching rules are the same as for session entries, with null meaning any value and
        // the oldest match winning.
        synchronized (persistentEntries) {
            for (StoredEntry entry : persistentEntries) {
                boolean checkType = type == null || entry.type == type;
                boolean checkOrigin = origin == null || entry.origin == origin;
                boolean checkFlowStep = flowStep == null || entry.step == flowStep;
                if (checkType && checkOrigin && checkFlowStep) {
                    return entry.value;
                }
            }
        }
        return null;
    }

    /**
     * Clear all session entries contained in the object store.
     */
    public static void clearSessionEntries2() {
        synchronized (sessionEntries) {
            sessionEntries.clear();
        }
    }

    /**
     * Add a persistent object in the ObjectStore
     * @param object Object to be stored
     * @param type Type of stored object
     */
    public static void putPersistentObject(Object object, Type type) {
        synchronized (persistentEntries) {
            if (object != null) {
                persistentEntries.add(new StoredEntry(object, type));
            }
        }
    }

    /**
     * Clear all entries contained in the persistent object store.
     */
    public static void clearPersistentEntries() {
        synchronized (persistentEntries) {
            persistentEntries.clear();
        }
    }

    /**
     * Remove all objects of a given type from the object store.
     * @param type Type of object to remove.
     */
    public static void clearObject(Type type) {
        removeSessionObjects(type);
    }

    public static void removeSessionObjects(Type type) {
        synchronized (sessionEntries) {
            // Unlike lookups, a null type here matches nothing and removes nothing.
            if (type != null) {
                Iterator<StoredEntry> i = sessionEntries.iterator();
                while (i.hasNext()) {
                    StoredEntry storedEntry = i.next();
                    if (storedEntry.type == type) {
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that list.remove would cause during iteration.
                        i.remove();
                    }
                }
            }
        }
    }

    /**
     * Remove all persistent objects of a given type from the persistent object store.
     * @param type Type of object to remove.
     */
    public static void removePersistentObjects(Type type) {
        synchronized (persistentEntries) {
            if (type != null) {
                Iterator<StoredEntry> i = persistentEntries.iterator();
                while (i.hasNext()) {
                    StoredEntry storedEntry = i.next();
                    if (storedEntry.type == type) {
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks.
                        i.remove();
                    }
                }
            }
        }
    }

    /**
     * Enumeration of possible object origins
     */
    public enum Origin {
        UNDEFINED,
        AUTOLAUNCH,
        UI,
        SCANNER,
        SERVER,
        NOTIFICATION
    }

    /**
     * Enumeration of possible object types stored in the ObjectStore
     */
    public enum Type {
        ACTION_INDEX,
        ACTIVATION_CODE,
        ACTIVATION_PASSWORD,
        AUTHORIZATION_CODE,
        CHALLENGE,
        CLIENT_NONCE,
        DATA_FIELDS,
        DSAPP_CLIENT_INITIAL_VECTOR,
        DSAPP_ENCRYPTED_SERVER_NONCE,
        ERC,
        USER_ID,
        REGISTRATION_ID,
        FULL_ACTIVATION_DATA,
        INSTANCE_ACTIVATION_MESSAGE,
        LICENSE_ACTIVATION_MESSAGE,
        PASSWORD,
        RESPONSE,
        SECURE_CHANNEL_MESSAGE,
        SELECTED_TRANSACTION,
        SERIAL_NUMBER,
        TRANSACTION_LIST,
        TRANSACTION_ACTION_ID,
        GEOLOCATION_STATUS_ACQUIRED,
        SECURE_CHANNEL_ACTION_ID,
        CHALLENGE_KEY
    }

    /**
     * Enumeration of flow steps associated to stored objects
     */
    public enum FlowStep {
        UNDEFINED,
        SIGNATURE_BACKUP
    }

    public static void noop() {

    }

    /**
     * One stored object with the keys it was stored under.
     */
    static final class StoredEntry {
        final Object value;
        final Type type;
        final Origin origin;
        final FlowStep step;

        StoredEntry(Object value, Type type) {
            this(value, type, null, null);
        }

        StoredEntry(Object value, Type type, Origin origin) {
            this(value, type, origin, null);
        }

        StoredEntry(Object value, Type type, Origin origin, FlowStep step) {
            this.value = value;
            this.type = type;
            this.origin = origin;
            this.step = step;
        }
    }
}
