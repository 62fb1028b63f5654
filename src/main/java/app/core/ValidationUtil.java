/*
 * Checks names and values against an ASCII letters-and-digits rule and a length of 1 to 100. Each
 * failure is reported as a CryptoException2 with its own negative code.
 */
package app.core;

public class ValidationUtil {

  // Builds two strings that are never used
  static {
    byte[] firstBytes = new byte[2];
    int[] firstCodes = {126, 100};
    for (int i = 0; i < 2; i++) {
      firstBytes[i] = (byte) (firstCodes[i] - 148 - 40);
    }
    new String(firstBytes);

    byte[] secondBytes = new byte[2];
    int[] secondCodes = {2, 231};
    for (int i = 0; i < 2; i++) {
      secondBytes[i] = (byte) (secondCodes[i] + 186 - 250);
    }
    new String(secondBytes);
  }

  public static void requireValidName(String name) throws CryptoException2 {
    if (name == null) {
      throw new CryptoException2(-4301);
    }

    // '-', '_' and '.' become 'x' so they pass the letter check without changing the length; for
    // example "key-1.a" is checked as "keyx1xa".
    name = name.replace('-', 'x').replace('_', 'x').replace('.', 'x');

    if (!isAlphanumeric(name)) {
      throw new CryptoException2(-4303);
    }

    // Length is checked after characters, so an empty name, which isAlphanumeric accepts, fails
    // here with -4302.
    if (name.length() == 0 || name.length() > 100) {
      throw new CryptoException2(-4302);
    }
  }

  /**
   * Unlike requireValidName, no characters are replaced, so "a-b" fails with -4310; length is
   * checked before content.
   */
  public static void requireValidValue(String name) throws CryptoException2 {
    if (name == null) {
      throw new CryptoException2(-4308);
    }
    if (name.length() > 100 || name.length() == 0) {
      throw new CryptoException2(-4309);
    }
    if (!isAlphanumeric(name)) {
      throw new CryptoException2(-4310);
    }
  }

  public static boolean isAlphanumeric(String value) {
    if (value == null || value.length() == 0) {
      return true;
    } else {
      for (int i = 0; i < value.length(); i++) {
        char ch = value.charAt(i);
        if (!(ch >= '0' && ch <= '9') && !(ch >= 'A' && ch <= 'Z') && !(ch >= 'a' && ch <= 'z')) {
          return false;
        }
      }
    }

    return true;
  }
}
