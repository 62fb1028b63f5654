package app.core;

/**
 * A screen definition that can be switched on or off.
 */
public abstract class BaseItem extends DetailedException {

    private boolean enabled;

    public BaseItem(boolean enabled) {
        this.enabled = enabled;
    }

    public BaseItem(boolean enabled, String name) {
        super(name);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addItem(String key, String text) {
        putText(key, text);
    }
}
