package app.core;

import java.security.PrivilegedAction;

/**
 * Reads one system property when run. System.getProperty returns null if it is unset.
 */
public class SystemPropertyReader implements PrivilegedAction<String> {
    SystemPropertyReader() {
    }

    @Override
    public String run() {
        return System.getProperty(Strings.get(1663));
    }
}
