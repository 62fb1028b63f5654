package app.core;

/**
 * The menu entry that leads to a screen definition: an icon, a text and the text's style.
 */
public class CurveDomain {

    private String icon;
    private String description;
    private ConnectionSettings session = new ConnectionSettings();

    public CurveDomain() {
    }

    public CurveDomain(String description) {
        this.description = description;
    }

    public void setServerName(String icon) {
        this.icon = icon;
    }

    public void setUserName(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getDomainName() {
        return description;
    }

    public ConnectionSettings getSession() {
        return session;
    }

    public ConnectionSettings getAction() {
        return session;
    }

    public void setConnection(ConnectionSettings style) {
        this.session = style;
    }

    /** The second text of a list row (a language's own name beside its name). */
    private String labelText;

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getLabelText() {
        return labelText;
    }
}
