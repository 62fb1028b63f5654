/*
 * Keeps a private copy of a byte range, so later changes to the source array do not reach it;
 * getBytes hands out that copy, and wipe fills it with zeros.
 */
package app.core;

public class SecretBytes implements CipherParameters {
    private byte[] bytes;

    public SecretBytes(byte[] data) {
        this(data, 0, data.length);
    }

    public SecretBytes(byte[] data, int offset, int length) {
        bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
    }

    public void wipe() {
        HashUtil.fill(bytes, (byte) 0);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
