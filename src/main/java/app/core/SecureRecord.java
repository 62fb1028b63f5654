package app.core;

/**
 * One token record read from the older app version's files (FileCredentialStore.readRecord).
 */
public class SecureRecord {

    private int protocolVersion;
    private byte[] primaryKey;
    private byte[] secondaryKey;
    private long timestamp;
    private String serialNumber;
    private String deviceId;
    private String name;
    private boolean activated;
    private String label;

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public byte[] getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(byte[] primaryKey) {
        this.primaryKey = primaryKey;
    }

    public byte[] getSecondaryKey() {
        return secondaryKey;
    }

    public void setSecondaryKey(byte[] secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
