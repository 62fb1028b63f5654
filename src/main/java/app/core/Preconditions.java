/*
 * Returns its argument unchanged, or throws NullPointerException with String.valueOf(message) when
 * the argument is null.
 */
package app.core;

public class Preconditions {
  public static <T> T requireNonNull(T obj, Object message) {
    if (obj == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return obj;
  }
}
