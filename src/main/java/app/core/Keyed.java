package app.core;

import java.util.ArrayList;

/**
 * A text of a screen definition: the text itself (its name), an optional key and value, and the
 * style it is shown in; it also holds the configuration values read into it.
 */
public class Keyed extends ArrayList<ActivationResult> {

    private String name;
    private String key;
    private String value;
    private ConnectionSettings connection = new ConnectionSettings();
    private final Rgb color = new Rgb();

    public Keyed(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The text, as message look-ups read it. */
    public String getText() {
        return name;
    }

    public String getMessage() {
        return name;
    }

    public String getCode() {
        return name;
    }

    public String getDetails() {
        return name;
    }

    public String getUrl() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The value; without one, the text itself (what a copy of the label copies). */
    public String getValue() {
        return value != null ? value : name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ConnectionSettings getConnection() {
        return connection;
    }

    public void setConnection(ConnectionSettings connection) {
        this.connection = connection;
    }

    /** The style, which the parser links to a named style. */
    public ConnectionSettings getSession() {
        return connection;
    }

    public Rgb getColor() {
        return color;
    }

    /** A copy that can be changed without changing the definition; the style is shared. */
    public Keyed copy() {
        Keyed copy = new Keyed(name);
        copy.key = key;
        copy.value = value;
        copy.connection = connection;
        copy.color.setRed(color.getRed());
        copy.color.setGreen(color.getGreen());
        copy.color.setBlue(color.getBlue());
        return copy;
    }
}
