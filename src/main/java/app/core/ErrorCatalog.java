package app.core;

/**
 * The catalog section as the storage code reads it: texts by key.
 */
public interface ErrorCatalog {

    Keyed getEntry(String key);
}
