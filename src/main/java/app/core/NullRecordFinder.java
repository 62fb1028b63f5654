/*
 * EntryLookup implementation whose two lookups return null for any name or offset; only package
 * code can construct it.
 */
package app.core;

import javax.annotation.Nullable;

/**
 * Entry lookup that never finds anything.
 */
public final class NullRecordFinder implements EntryLookup
{
    NullRecordFinder()
    {
    }

    @Override
    @Nullable
    public final CloseableResource find(String name)
    {
        return null;
    }

    @Nullable
    @Override
    public final CloseableResource findAt(String name, int offset)
    {
        return null;
    }
}
