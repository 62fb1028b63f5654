package app.core;

/** Digest type 3 of CryptoUtil2: SHA-256. */
public class Type3Digest extends JdkDigest {
    public Type3Digest() {
        super("SHA-256");
    }
}
