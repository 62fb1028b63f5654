package app.core;

/**
 * A named row of the licence section: settings, title and body texts and the menu entry leading to it.
 */
public class NamedConfig {
    private final CurveDomain domain = new CurveDomain();
    private final DefaultSettings settings = new DefaultSettings();
    private final DefaultSettings title = new DefaultSettings();
    private final DefaultSettings body = new DefaultSettings();
    private String id;
    private boolean hasBody;

    public CurveDomain getDomain() {
        return domain;
    }

    public DefaultSettings getSettings() {
        return settings;
    }

    public DefaultSettings getTitle() {
        return title;
    }

    public DefaultSettings getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHasBody() {
        return hasBody;
    }

    public void setHasBody(boolean hasBody) {
        this.hasBody = hasBody;
    }
}
