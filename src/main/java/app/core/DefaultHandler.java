/*
 * Installs itself as the shared KeyDerivation instance, giving a fixed count of 12 iterations and
 * a password built from two resolved strings.
 */
package app.core;

public class DefaultHandler extends KeyDerivation {

    public static void install() {
        KeyDerivation.instance = new DefaultHandler();
    }


    @Override
    public int getIterations() {
        return 12;
    }

    @Override
    public String getPassword() throws ActivationException {
        return HexOperations.hexOperation(Strings.a(4126),Strings.a(4127));
    }
}
