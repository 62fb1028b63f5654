package app.core;

/**
 * A parsed token record (CryptoFacade.parse): the status (0 when the record is sound) and what
 * the record says about the token.
 */
public class ParsedResult extends Failure {

    private final String label;
    private final ManifestInfo[] entries;
    private final byte format;
    private final byte version;
    private final byte flags;
    private final byte subtype;
    private final byte level;
    private final int count;
    private final int length;
    private final boolean active;
    private final byte[] payload;

    public ParsedResult(int status) {
        this(status, null, new ManifestInfo[0], (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, 0, 0, false, null);
    }

    public ParsedResult(int status, String label, ManifestInfo[] entries, byte format, byte version, byte flags,
            byte subtype, byte level, int count, int length, boolean active, byte[] payload) {
        super(status);
        this.label = label;
        this.entries = entries;
        this.format = format;
        this.version = version;
        this.flags = flags;
        this.subtype = subtype;
        this.level = level;
        this.count = count;
        this.length = length;
        this.active = active;
        this.payload = payload;
    }

    public int getStatus() { return getCode(); }

    public String getLabel() { return label; }

    public ManifestInfo[] getEntries() { return entries; }

    public byte getFormat() { return format; }

    public byte getVersion() { return version; }

    public byte getFlagByte() { return flags; }

    public byte getSubtype() { return subtype; }

    public byte getLevel() { return level; }

    public int getCount() { return count; }

    public int getLength() { return length; }

    public boolean isActive() { return active; }

    public byte[] getPayload() { return payload; }

    public boolean isLocked() { return (flags & 1) != 0; }

    public boolean isReady() { return (flags & 4) != 0; }

    public boolean isMarked() { return (flags & 8) != 0; }

    public boolean isSigned() { return (flags & 16) != 0; }

    public boolean isHidden() { return (flags & 32) != 0; }

    public boolean isExpired() { return (flags & 64) != 0; }
}
