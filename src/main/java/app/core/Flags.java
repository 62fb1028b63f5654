/*
 * Holds two zero-valued constants; loading the class also runs Strings.load(Flags.class, 46).
 */
package app.core;

public final class Flags {

	public static final int FLAG_ONE;
	public static final int FLAG_TWO;

	static {
		FLAG_ONE = 0;
		FLAG_TWO = 0;
		Strings.load(Flags.class, 46);
	}
}
