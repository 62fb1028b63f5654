package strings;

import app.core.Strings;

/**
 * Another name of the hidden-string facility ({@link Strings}): one id space.
 * The decodeString letters carry no id; they are entries of the native library itself.
 */
public class StringDecoder {

	public static String decode(int id) { return Strings.a(id); }

	public static void initStrings(Class owner, int id) { Strings.a(owner, id); }

	public static native String decodeStringA();
	public static native String decodeStringB();
	public static native String decodeStringC();
	public static native String decodeStringD();
	public static native String decodeStringE();
	public static native String decodeStringF();
	public static native String decodeStringG();
	public static native String decodeStringH();
	public static native String decodeStringI();
	public static native String decodeStringJ();
	public static native String decodeStringK();
	public static native String decodeStringL();
	public static native String decodeStringM();
	public static native String decodeStringN();
	public static native String decodeStringO();
	public static native String decodeStringP();
	public static native String decodeStringQ();
	public static native String decodeStringR();
	public static native String decodeStringS();
	public static native String decodeStringT();
	public static native String decodeStringU();
}
