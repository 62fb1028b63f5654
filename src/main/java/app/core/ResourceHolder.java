/*
 * Holds a single Keyed object created from a fixed string and returns it.
 */
package app.core;

public class ResourceHolder {

    private Keyed storage = new Keyed(Strings.get(1678));

    public Keyed getStorage() {
        return this.storage;
    }
}
