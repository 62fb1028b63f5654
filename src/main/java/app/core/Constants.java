package app.core;

/**
 * This class contains constant (static final) values
 */
public final class Constants
{
	/**
	 * Assigned in the static block, so these are not compile-time constants. Reading them
	 * initializes the class and runs the registration.
	 */
	public static final int FIRST;
	public static final int SECOND;
	private static final int[] VALUES;

	static {
		FIRST = 0;
		SECOND = 0;
		Strings.register(Constants.class, 50);
		VALUES = new int[]{1, 2};
	}
}
