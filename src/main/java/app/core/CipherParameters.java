package app.core;

/**
 * Marker of what a cipher's init takes: a key (SecretBytes) or a key with an IV (ByteSlice).
 */
public interface CipherParameters {
}
