/*
 * Holds a default index of 0 and a one-entry table, set in a static block that also loads this
 * class's string-table entries.
 */
package app.core;

public final class DefaultTables {

    static {
        DEFAULT_INDEX = 0;
        Strings.load(DefaultTables.class, 64);
        DEFAULT_VALUES = new int[] { 1 };
    }

    private static final int[] DEFAULT_VALUES;

    public static final int DEFAULT_INDEX;
}
