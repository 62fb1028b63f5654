package app.core;

/**
 * @param <T> The type provided by the provider.
 */
public interface Provider<T> {
  /**
   * Returns a T each time it is called.
   */
  T get();
}
