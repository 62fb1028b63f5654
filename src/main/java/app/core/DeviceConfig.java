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

    // ---- as the flows read a function's or service's result settings ----

    /** The request the result is handed on with. */
    public ActivationResult getRequest() {
        return value;
    }

    public boolean isEnabled() {
        return hasValue;
    }

    /** With no request to hand the result on with, the result is shown. */
    public boolean requiresReview() {
        return !hasValue;
    }

    /** The shown result is kept so that it can be sent again. */
    public boolean storesResponse() {
        return source;
    }

    public boolean showsResponse() {
        return source;
    }

    public boolean isOptional() {
        return target;
    }

    /** The result is sent in the background (error details, asynchronous confirmation). */
    public boolean hasHandoff() {
        return right;
    }

    /** With no request to hand it on with, a confirmation goes to the server in the background. */
    public boolean isAsync() {
        return !hasValue;
    }

    public boolean requiresSession() {
        return left;
    }

    public int getRetryLimit() {
        return limit;
    }

    public boolean isEncoded() {
        return hasPattern;
    }

    public String getEncodeKey() {
        return pattern;
    }

    public boolean hasSecondaryEncode() {
        return hasFormat;
    }

    public String getSecondaryEncodeKey() {
        return format;
    }

    public boolean getPrimaryOption() {
        return hasPattern;
    }

    public String getSecondaryOption() {
        return pattern;
    }

    public int getTertiaryOption() {
        return limit;
    }

    /** The selected index of the selector row a page shows for the device (PageBuilder). */
    public int getOffset() {
        return limit;
    }
}
