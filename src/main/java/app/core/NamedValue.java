/*
 * Layout item that pairs a title with its ConnectionSettings value.
 */
package app.core;

public class NamedValue implements LayoutItem {

    public NamedValue(String title, ConnectionSettings content) {
        name = title;
        value = content;
    }

    public ConnectionSettings getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    private String name;
    private ConnectionSettings value;
}
