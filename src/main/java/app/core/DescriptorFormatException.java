package app.core;

/**
 * A key descriptor of a secure-channel key check is malformed.
 */
public class DescriptorFormatException extends Exception {

    public DescriptorFormatException(String message) {
        super(message);
    }
}
