/*
 * Maps integer ids to strings through native methods. Every named helper here only delegates to
 * one of the two native overloads, a(int) or a(Class, int).
 */
package app.core;

/**
 * Strings are resolved by native code.
 */
public class Strings {

	/**
	 * Calling this before its native implementation is loaded throws UnsatisfiedLinkError.
	 */
	public static native String a(int id);

	/**
	 * Takes an owning class and an id and returns nothing; its whole effect lies in native code.
	 */
	public static native void a(Class owner, int id);

	public static String get(int id) { return a(id); }

	public static String getString(int id) { return a(id); }

	public static String text(int id) { return a(id); }

	public static String lookup(int id) { return a(id); }

	public static String decode(int id) { return a(id); }

	public static void lookup(Class owner, int id) { a(owner, id); }

	public static void load(Class owner, int id) { a(owner, id); }

	public static void init(Class owner, int id) { a(owner, id); }

	public static void register(Class owner, int id) { a(owner, id); }

	public static void initConstants(Class owner, int id) { a(owner, id); }
}
