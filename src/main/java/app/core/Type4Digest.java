package app.core;

/** Digest type 4 of CryptoUtil2: SHA-512. */
public class Type4Digest extends JdkDigest {
    public Type4Digest() {
        super("SHA-512");
    }
}
