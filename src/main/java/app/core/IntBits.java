/*
 * Static wrappers over Integer.rotateLeft and Integer.valueOf.
 */
package app.core;

public class IntBits
{
	public static int rotateLeft(int i, int distance)
	{
		return Integer.rotateLeft(i, distance);
	}
	
	public static Integer boxInt(int i)
	{
		return Integer.valueOf(i);
	}
}
