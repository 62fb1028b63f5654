package app.core;

/**
 * Strings are resolved by native code.
 */
public class Strings {

	/**
	 * These methods are native; calling them before the native library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native String a(int id);

	public static native void a(Class owner, int id);
}
