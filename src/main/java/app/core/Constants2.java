/*
 * Holds nothing; the private constructor keeps it from being instantiated.
 */
package app.core;

public final class Constants2 {
    private Constants2() {
    }
}
