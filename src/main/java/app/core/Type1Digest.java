package app.core;

/** Digest type 1 of CryptoUtil2: MD5. */
public class Type1Digest extends JdkDigest {
    public Type1Digest() {
        super("MD5");
    }
}
