package app.core;

/**
 * The security section of the configuration document (a Body).
 */
public class SessionState2 extends Body {
}
