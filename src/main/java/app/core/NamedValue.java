package app.core;

public class NamedValue implements DisplayItem {

    /**
     * Neither argument is checked, so both getters may return null.
     */
    public NamedValue(String title, ContentValue content) {
        name = title;
        value = content;
    }

    public ContentValue getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    private String name;
    private ContentValue value;
}
