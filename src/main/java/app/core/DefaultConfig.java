package app.core;

/**
 * A row of the licence section (a classic activation section, as ConnectionOptions): settings,
 * title, subtitle and body texts, the menu entry leading to it, its view state and profile.
 */
public class DefaultConfig extends ConnectionOptions {
    private final DefaultSettings settings = new DefaultSettings();
    private final DefaultSettings title = new DefaultSettings();
    private final DefaultSettings subtitle = new DefaultSettings();
    private final DefaultSettings body = new DefaultSettings();
    private boolean hasBody;

    public DefaultConfig() {
        super(null);
    }

    public DefaultSettings getSettings() {
        return settings;
    }

    /** The title texts (getTitle is the element's title string). */
    public DefaultSettings getTitleSettings() {
        return title;
    }

    public DefaultSettings getSubtitle() {
        return subtitle;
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

    // The row as the two-step activation step (ActivationFlow) works from it.
    private final PolicyConfig viewState = new PolicyConfig();

    public PolicyConfig getViewState() {
        return viewState;
    }

    public MainMenu getMenu() {
        return getState();
    }

    public OptionsProfile getProfile() {
        return getSession();
    }

    /** The row's settings texts, as LoginTask and the steps name them. */
    public DefaultSettings getDataStore() {
        return settings;
    }
}
