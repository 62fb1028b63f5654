package app.core;

/**
 * Input options of a section or launch entry.
 */
public class DeviceConfig {
    private boolean source;
    private int limit;
    private boolean hasPattern;
    private String pattern;
    private boolean hasFormat;
    private String format;
    private boolean left;
    private boolean right;
    private boolean target;
    private boolean hasValue;
    private ActivationResult value;

    public boolean isSource() {
        return source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isHasPattern() {
        return hasPattern;
    }

    public void setHasPattern(boolean hasPattern) {
        this.hasPattern = hasPattern;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isHasFormat() {
        return hasFormat;
    }

    public void setHasFormat(boolean hasFormat) {
        this.hasFormat = hasFormat;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isTarget() {
        return target;
    }

    public void setTarget(boolean target) {
        this.target = target;
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }

    public ActivationResult getValue() {
        return value;
    }

    public void setValue(ActivationResult value) {
        this.value = value;
    }
}
