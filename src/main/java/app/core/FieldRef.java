package app.core;

/**
 * An input field of a screen definition: its label, its hint and the style of both.
 */
public class FieldRef {

    private String name;
    private String hint;
    private final ConnectionSettings connection = new ConnectionSettings();

    public FieldRef(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public ConnectionSettings getConnection() {
        return connection;
    }

    /** The style, which the parser links to a named style. */
    public ConnectionSettings getSession() {
        return connection;
    }
}
