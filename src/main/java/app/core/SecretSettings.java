package app.core;

/**
 * The catalog's settings of the in-memory PIN cache (SecretHolder): whether a PIN is kept, and
 * for how many idle seconds. Until the configuration sets them, nothing is kept.
 */
public class SecretSettings {

    private boolean enabled;
    private int idleSeconds;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIdleSeconds() {
        return idleSeconds;
    }

    public void setIdleSeconds(int idleSeconds) {
        this.idleSeconds = idleSeconds;
    }
}
