package app.core;

/**
 * A parsed secure-channel challenge (MessageParser.parseBlock). The header gives the category,
 * subtype and version, the level (the token application that answers it), a count, six flags and
 * the protocol of the text's codec; the text is one format (mode 2), a first part with a second
 * (mode 1), or a first part with label/value pairs (mode 0).
 * Flags: 7 a payload follows the header, 6 the response may be sent online, 5 approval is offered,
 * 4 approval is required, 3 an extra note is shown, 2 the message only informs (no response).
 */
public class ChallengeInfo {
    private int category;
    private byte subtype;
    private byte version;
    private byte level;
    private byte count;
    private boolean flag7;
    private boolean flag6;
    private boolean flag5;
    private boolean flag4;
    private boolean flag3;
    private boolean flag2;
    private int protocol;
    private byte[] payload;
    private String text;
    private int mode;
    private ParsedFormat format;
    private FormatDescriptor single;
    private FormatDescriptor primary;
    private FormatDescriptor secondary;
    private TextPair[] entries;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setSubtype(byte subtype) {
        this.subtype = subtype;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setCount(byte count) {
        this.count = count;
    }

    public void setFlag7(boolean flag) {
        this.flag7 = flag;
    }

    public void setFlag6(boolean flag) {
        this.flag6 = flag;
    }

    public void setFlag5(boolean flag) {
        this.flag5 = flag;
    }

    public void setFlag4(boolean flag) {
        this.flag4 = flag;
    }

    public void setFlag3(boolean flag) {
        this.flag3 = flag;
    }

    public void setFlag2(boolean flag) {
        this.flag2 = flag;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFormat(ParsedFormat format) {
        this.format = format;
    }

    public void setSingle(FormatDescriptor single) {
        this.single = single;
    }

    public void setPrimary(FormatDescriptor primary) {
        this.primary = primary;
    }

    public void setSecondary(FormatDescriptor secondary) {
        this.secondary = secondary;
    }

    public void setEntries(TextPair[] entries) {
        this.entries = entries;
    }

    public int getCategory() {
        return category;
    }

    public byte getSubtype() {
        return subtype;
    }

    public byte getVersion() {
        return version;
    }

    public byte getCount() {
        return count;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getText() {
        return text;
    }

    public boolean hasPayload() {
        return flag7;
    }

    /** The protocol key of the text's codec. */
    public int getFormatLength() {
        return protocol;
    }

    /** The token application that computes the response. */
    public int getCode() {
        return level;
    }

    public int getStepId() {
        return level;
    }

    public boolean isOnlineCapable() {
        return flag6;
    }

    public boolean hasApprovalOption() {
        return flag5;
    }

    public boolean isApprovalRequired() {
        return flag4;
    }

    public boolean hasExtra() {
        return flag3;
    }

    public boolean isInformational() {
        return flag2;
    }

    /** The message has text to show. */
    public boolean isActive() {
        return text != null;
    }

    /** 2: one format; 1: a first part and a second; 0: a first part and label/value pairs. */
    public int getKind() {
        return mode;
    }

    /** The text of a one-part message. */
    public Tagged getPrimaryText() {
        return format != null ? format : single;
    }

    /** The first part of a message of several parts. */
    public Tagged getSecondaryText() {
        return primary;
    }

    public TextPair[] getPairs() {
        return entries;
    }

    /** The second part of a two-part message. */
    public FormatDescriptor getFormat() {
        return secondary;
    }
}
