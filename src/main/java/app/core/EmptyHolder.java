package app.core;

/**
 * Declares a class with no fields or methods.
 */
public class EmptyHolder {
}
