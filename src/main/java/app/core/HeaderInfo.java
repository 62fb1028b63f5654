package app.core;

/**
 * The four-hex-digit header of a DP message string (MessageParser.parseHeader): prefix and index.
 */
public class HeaderInfo {
    private int prefix;
    private int index;

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
