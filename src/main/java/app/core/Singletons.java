/*
 * Holds one static NonNullProvider created when the class loads.
 */
package app.core;

public final class Singletons {
    static final NonNullProvider instance = new NonNullProvider();
}
