/*
 * Lookup of closeable resources by label, either plain or with a multiplier, and either lookup may
 * return null.
 */
package app.core;

import javax.annotation.Nullable;

public interface EntryLookup {

    @Nullable
    CloseableResource find(String label);

    @Nullable
    CloseableResource findAt(String label, int multiplier);
}
