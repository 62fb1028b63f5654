package app.core;

/**
 * A launch entry (function) of the configuration document: count, border, alignment and eight style levels.
 */
public class LaunchRecord extends DetailedException {
    private final StyleLevel[] levels = StyleLevel.levels(8);
    private final ThemeConfig style = new ThemeConfig();
    private boolean hasCount;
    private int count;
    private boolean collapsed;
    private int border;
    private int align;
    private boolean wrap;
    private int shape;

    public StyleLevel[] getLevels() {
        return levels;
    }

    /** The state the home page shows the entry in (the parsed border value: 2, 0 or 1). */
    public int getState() {
        return border;
    }

    public StyleLevel[] getStyles() {
        return levels;
    }

    public ThemeConfig getStyle() {
        return style;
    }

    public boolean isHasCount() {
        return hasCount;
    }

    public void setHasCount(boolean hasCount) {
        this.hasCount = hasCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    // ---- as the function flows (AuthFlowHandler) read the entry ----

    private final DeviceConfig config = new DeviceConfig();

    /** The token application that computes the entry's code: the parsed count. */
    public int getTag() {
        return count;
    }

    public int getIndex() {
        return count;
    }

    public String getId() {
        return getName();
    }

    /** The entry runs a token application (it has a count); otherwise it only hands on its request. */
    public boolean isAvailable() {
        return hasCount;
    }

    public boolean isPreset() {
        return collapsed;
    }

    /** A visible field of the typed kind (0) must be filled in before the code is computed. */
    public boolean needsInput() {
        for (StyleLevel level : levels) {
            if (level.isActive() && level.getKind() == 0) {
                return true;
            }
        }
        return false;
    }

    /** Where the entry's result goes and how it is shown. */
    public DeviceConfig getConfig() {
        return config;
    }

    /** An entry that runs a token application must find it in the token (RuleChecks.isPlayable). */
    public boolean isRequired() {
        return hasCount;
    }

    public boolean isOptional() {
        return wrap;
    }

    /** Under the names the function pages use (PageBuilder): several values per field, and the scan page's request code. */
    public boolean isMultiple() {
        return isHasCount();
    }

    public int getRequestCode() {
        return getBorder();
    }
}
