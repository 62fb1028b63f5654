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
    private ActivationResult subItem;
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
}
