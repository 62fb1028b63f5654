package app.core;

/**
 * A row of the licence section: settings, title, subtitle and body texts and the menu entry leading to it.
 */
public class DefaultConfig {
    private final CurveDomain domain = new CurveDomain();
    private final DefaultSettings settings = new DefaultSettings();
    private final DefaultSettings title = new DefaultSettings();
    private final DefaultSettings subtitle = new DefaultSettings();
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

    public DefaultSettings getSubtitle() {
        return subtitle;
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

    // The row as the two-step activation step (ActivationFlow) works from it.
    private final PolicyConfig viewState = new PolicyConfig();
    private final MainMenu menu = new MainMenu();
    private final OptionsProfile profile = new OptionsProfile();

    public PolicyConfig getViewState() {
        return viewState;
    }

    public MainMenu getMenu() {
        return menu;
    }

    public OptionsProfile getProfile() {
        return profile;
    }

    /** The row's settings texts, as LoginTask and the steps name them. */
    public DefaultSettings getDataStore() {
        return settings;
    }
}
