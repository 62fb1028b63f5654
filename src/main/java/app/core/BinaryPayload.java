/*
 * An error that carries an integer code and an attached byte array, which is stored as given and
 * returned by getBytes.
 */
package app.core;

public class BinaryPayload extends Failure {

    public BinaryPayload(int errorCode, byte[] binaryData) {
        super(errorCode);
        this.bytes = binaryData;
    }

    public byte[] getBytes() {
        return bytes;
    }

    private byte[] bytes;
}
