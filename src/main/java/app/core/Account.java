package app.core;

/**
 * An account entry of the configuration document: a value with its kind, index and sub-values.
 */
public class Account extends DetailedException {
    private int kind;
    private boolean hasValue;
    private String value;
    private int index;
    private boolean editable;
    private boolean hasItems;
    private boolean required;
    private ActivationResult subItem = new ActivationResult();
    private ActivationResult childValue;
    private ActivationResult groupValue;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isHasItems() {
        return hasItems;
    }

    public void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public ActivationResult getSubItem() {
        return subItem;
    }

    public void setSubItem(ActivationResult subItem) {
        this.subItem = subItem;
    }

    public ActivationResult getChildValue() {
        return childValue;
    }

    public void setChildValue(ActivationResult childValue) {
        this.childValue = childValue;
    }

    public ActivationResult getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(ActivationResult groupValue) {
        this.groupValue = groupValue;
    }

    // The names the screens use.

    public String getAccountName() {
        return getName();
    }

    public String getId() {
        return getElementId();
    }

    public int getPageCode() {
        return index;
    }

    // ---- as the secure-channel flow (ChannelActionHandler) reads an account ----

    /** The request template an answer to a message is sent with (the sub item, which a group's reader fills in place). */
    public ActivationResult createRecord() {
        return subItem;
    }

    /** The request template a registration is sent with (the sub item). */
    public ActivationResult getSessionInfo() {
        return subItem;
    }

    /** An editable account belongs to a remote app: its answers are handed back, not sent here. */
    public boolean isRemote() {
        return editable;
    }

    public boolean usesAsyncSend() {
        return !editable;
    }

    /** Answers can be sent online when the account has a request for them (its sub item names a URL). */
    public boolean isOnlineEnabled() {
        return subItem.getUrl() != null;
    }

    public void setSerialNumber(String serialNumber) {
        setValue(serialNumber);
    }

    /** The response page: whether the response is shown grouped, with which separator, and its selector. */
    public boolean getAppName() {
        return hasItems;
    }

    public String getCaption() {
        return value;
    }

    public int getBanner() {
        return index;
    }
}
