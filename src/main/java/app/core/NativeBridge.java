/*
 * Exposes one static native method whose body is supplied by a native library.
 */
package app.core;

public class NativeBridge {
  public static native void a();
}
