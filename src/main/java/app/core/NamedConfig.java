package app.core;

/**
 * A named row of the licence section (an activation section, as SettingsHolder): settings, title
 * and body texts, the menu entry leading to it and its column of activation settings.
 */
public class NamedConfig extends SettingsHolder {
    private final DefaultSettings settings = new DefaultSettings();
    private final DefaultSettings title = new DefaultSettings();
    private final DefaultSettings body = new DefaultSettings();
    private boolean hasBody;

    /** The settings texts (getSettings is the row's column of activation settings). */
    public DefaultSettings getSettingsTexts() {
        return settings;
    }

    /** The title texts (getTitle is the element's title string). */
    public DefaultSettings getTitleSettings() {
        return title;
    }

    public DefaultSettings getBody() {
        return body;
    }

    public boolean isHasBody() {
        return hasBody;
    }

    public void setHasBody(boolean hasBody) {
        this.hasBody = hasBody;
    }
}
