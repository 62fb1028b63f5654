package app.core;

/**
 * Exposes a readiness flag and a primary StateValue.
 */
public interface StateSource
{
    boolean isReady();
    StateValue getPrimary();
}
