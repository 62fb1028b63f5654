package app.core;

/**
 * The second name of the hidden-string facility: one id space with {@link Strings}.
 */
public class Resources2 {

	public static String getString(int id) { return Strings.a(id); }

	public static String get(int id) { return Strings.a(id); }

	public static String a(int id) { return Strings.a(id); }

	public static void register(Class owner, int id) { Strings.a(owner, id); }

	public static void loadStrings(Class owner, int id) { Strings.a(owner, id); }
}
