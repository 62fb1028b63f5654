package app.core;

/**
 * Records a throwable suppressed while another was being thrown.
 */
public abstract class ThrowableHandler {

    public abstract void addSuppressed(Throwable primary, Throwable secondary);
}
