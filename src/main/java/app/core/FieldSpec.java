package app.core;

/**
 * A named style of a screen definition (for a value shown on the screen).
 */
public class FieldSpec {

    private final ConnectionSettings connection = new ConnectionSettings();

    public ConnectionSettings getConnection() {
        return connection;
    }

    /** The style, which the parser links to a named style. */
    public ConnectionSettings getStyle() {
        return connection;
    }

    /** The spec whose style applies: this one. */
    public FieldSpec getProfile() {
        return this;
    }
}
