/*
 * Three int constants, each set to zero in a static initializer that then calls
 * Strings.initConstants.
 */
package app.core;

public final class DefaultValues
{
    public static final int DEFAULT_MODE;
    public static final int DEFAULT_LEVEL;
    public static final int DEFAULT_KIND;

    static
    {
        DEFAULT_MODE = 0;
        DEFAULT_LEVEL = 0;
        DEFAULT_KIND = 0;
        Strings.initConstants(DefaultValues.class, 23);
    }
}
