/*
 * Mutable record of one configuration entry: a name, an index defaulting to -1, a size defaulting
 * to 4 and three flags defaulting to false. A second set of setters writes the same fields under
 * other names. Three accessors at the end describe how the entry's row is drawn.
 */
package app.core;

public class ConfigEntry {
    private String name;
    private int index = -1;
    private int size = 4;
    private boolean enabled = false;
    private boolean locked = false;
    private boolean hidden = false;

    // The server reply's attribute names for the same fields.

    public void setLabel(String name) {
        setName(name);
    }

    public void setPriority(int index) {
        setIndex(index);
    }

    public void setType(int size) {
        setSize(size);
    }

    /**
     * setDefault writes locked, not enabled.
     */
    public void setDefault(boolean locked) {
        setLocked(locked);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public int getIndex() {
        return this.index;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getSize() {
        return this.size;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // Joins each field after a looked-up label; size is left out.
        return Strings.lookup(1994) + this.name + Strings.lookup(1995) + this.index + Strings.lookup(1996) + this.hidden + Strings.lookup(1997) + this.enabled + Strings.lookup(1998) + this.locked;
    }

    // ---- the look of a transaction's data row (PageBuilder.buildActionPage) ----

    /** Entries name no font; the row keeps the page's. */
    public String getHost() {
        return null;
    }

    /** Entries keep the default text size. */
    public int getKeyLength() {
        // Builds a fresh ConnectionSettings on every call only to read its key length.
        return new ConnectionSettings().getKeyLength();
    }

    /** An enabled entry is shown bold. */
    public boolean isSecure() {
        // Bold depends on enabled alone; locked and hidden do not affect it.
        return enabled;
    }
}
