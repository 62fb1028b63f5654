package app.core;

import java.io.IOException;

/**
 * Reads the token record that an older version of the app kept in its own files, so that
 * SyncManager.synchronize can carry it over when nothing is stored yet. FileCredentialStore is the
 * one installed by AppRuntime.
 */
public abstract class SessionHandler {

    protected static SessionHandler instance;

    /**
     * Throws IllegalStateException until a subclass has set instance.
     */
    public static SessionHandler getInstance() {
        if (instance == null) {
            throw new IllegalStateException(SessionHandler.class.getName());
        }
        return instance;
    }

    public abstract void open();

    public abstract void close();

    public abstract String readToken() throws IOException;

    public abstract SecureRecord readRecord() throws IOException, ActivationException;

    public abstract int getOffset();

    /**
     * Decrypts (or encrypts) one field of a record with the key of the record's protocol version.
     */
    public byte[] cryptBytes(byte[] data, int version, boolean decrypt) throws ActivationException {
        String key = CipherService.getInstance().keyFor(version);
        if (decrypt) {
            return CipherService.getInstance().decrypt(data, key, (byte) 2);
        }
        return CipherService.getInstance().encrypt(data, key, (byte) 2);
    }

    /**
     * Fills the session with what the older version kept: an activated record becomes a stored
     * entry, its token the entry's push id. With no record the session keeps its defaults.
     */
    public void restoreState(NotificationSession session) throws IOException, ActivationException {
        SecureRecord record = readRecord();
        if (record == null || !record.isActivated()) {
            return;
        }
        ConfigOptions entry = new ConfigOptions();
        entry.setVerbose(true);
        entry.setProfileName(record.getName());
        entry.setDefaultLabel(record.getLabel());
        entry.setBody(record.getPrimaryKey());
        entry.setPayload(record.getSecondaryKey());
        entry.setFallbackLabel(readToken());
        session.addEntry(entry);
    }
}
