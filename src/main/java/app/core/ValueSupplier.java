/*
 * Generic supplier interface with one method that returns a value of type T.
 */
package app.core;

public interface ValueSupplier<T> {
    public T get();
}
