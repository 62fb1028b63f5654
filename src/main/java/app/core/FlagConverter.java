/*
 * Turns a TimeSource into ConfigFlags by delegating to ConfigFlags.fromSource.
 */
package app.core;

public abstract class FlagConverter {
    static ConfigFlags convert(TimeSource timeSource) {
        return ConfigFlags.fromSource(timeSource);
    }
}
