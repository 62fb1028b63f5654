/*
 * Holds VERSION, set to 0 in the static initializer, which also makes a Strings.lookup call tied
 * to this class and discards its result.
 */
package app.core;

public final class ProtocolConstants {
    public static final int VERSION;

    static {
        VERSION = 0;
        Strings.lookup(ProtocolConstants.class, 51);
    }
}
