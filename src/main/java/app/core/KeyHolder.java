package app.core;

/**
 * Holds a key object.
 *
 */
public class KeyHolder extends KeyBase {
    /**
     * The embedded key.
     */
    private KeyMaterial key;

    /**
     * Constructor, initializes a key object.
     *
     * @param flag flag passed to the base class
     * @param key  key object
     */
    protected KeyHolder(boolean flag, KeyMaterial key) {
        super(flag);
        this.key = key;
    }

    /**
     * Gets the underlying key
     *
     * @return this key's material
     */
    public KeyMaterial getKey() {
        return key;
    }

    /**
     * Compares aObj against this key. If they are equal, then
     * true is returned.
     *
     * @param aObj the object to compare with.
     * @return true if aObj is equal to this value.
     */
    @Override
    public boolean equals(Object aObj) {
        // Any KeyHolder, including a subclass, can be equal. Only the key is compared, never the
        // base-class flag.
        if (!(aObj instanceof KeyHolder)) {
            return false;
        }

        KeyHolder ob = (KeyHolder) aObj;

        // Two holders that both have null keys are equal.
        if (key == null) {
            return ob.getKey() == null;
        } else {
            return key.equals(ob.getKey());
        }
    }

    /**
     * Returns a hash code value for this key: the hash code of the
     * underlying key, or 0 if there is none.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // Stays consistent with equals, which also looks only at the key.
        return key != null ? key.hashCode() : 0;
    }
}
