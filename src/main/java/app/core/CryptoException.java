/*
 * Subclass of NamedHolder whose only constructor passes its message string to the parent.
 */
package app.core;

public class CryptoException extends NamedHolder {
    public CryptoException(String message) { super(message); }
}
