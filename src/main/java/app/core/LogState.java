package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The root element of the configuration document, where other elements look up keys they lack.
 */
public class LogState extends DetailedException {
    private final List<ActivationResult> children = new ArrayList<ActivationResult>();
    private final List<ActivationResult> values = new ArrayList<ActivationResult>();
    private final AppContext content = new AppContext();
    private final PendingRequest footer = new PendingRequest();
    private final SessionConfig options = new SessionConfig();
    private final ThemeConfig style = new ThemeConfig();
    private final TransformMatrix transform = new TransformMatrix();
    private boolean left;
    private boolean top;
    private boolean right;
    private boolean bottom;
    private boolean width;
    private boolean height;
    private boolean margin;
    private boolean padding;
    private int kind;
    private String caption;
    private String label;
    private boolean visible;

    /** The content section looks up the texts it lacks (the rename page's errors) here, as the linked sections do. */
    public LogState() {
        content.add(this);
    }

    public List<ActivationResult> getChildren() {
        return children;
    }

    public List<ActivationResult> getValues() {
        return values;
    }

    public AppContext getContent() {
        return content;
    }

    public PendingRequest getFooter() {
        return footer;
    }

    public SessionConfig getOptions() {
        return options;
    }

    public ThemeConfig getStyle() {
        return style;
    }

    /** The document's theme: the root's style. */
    public ThemeConfig getTheme() {
        return style;
    }

    /** The session options (request and response headers, debug). */
    public SessionConfig getSessionConfig() {
        return options;
    }

    public TransformMatrix getTransform() {
        return transform;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public boolean isWidth() {
        return width;
    }

    public void setWidth(boolean width) {
        this.width = width;
    }

    public boolean isHeight() {
        return height;
    }

    public void setHeight(boolean height) {
        this.height = height;
    }

    public boolean isMargin() {
        return margin;
    }

    public void setMargin(boolean margin) {
        this.margin = margin;
    }

    public boolean isPadding() {
        return padding;
    }

    public void setPadding(boolean padding) {
        this.padding = padding;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // What the flow controller and the screens read of the root, each under the name its callers
    // use (the same object as its login screen, PIN rule and timeouts): a login before the first
    // screen, the signature backup on leaving, the serial check of stored instances, compact
    // labels, and the seconds of inactivity after which a function's screen is left (0: never).
    private boolean loginRequired;
    private boolean backupKept;
    private boolean serialChecked;
    private boolean compactLabels;
    private boolean credentialsCleared;
    private boolean pinRequired;
    private int seconds = 300;

    public boolean requiresLogin() {
        return loginRequired;
    }

    public boolean keepsBackup() {
        return backupKept;
    }

    public boolean checksSerial() {
        return serialChecked;
    }

    public boolean isCompactLabels() {
        return compactLabels;
    }

    public LogState getLoginScreen() {
        return this;
    }

    public boolean clearsCredentials() {
        return credentialsCleared;
    }

    public LogState getPinPolicy() {
        return this;
    }

    public boolean isRequired() {
        return pinRequired;
    }

    public LogState getTimeouts() {
        return this;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /** Whether the document overrides the built-in session settings (none set yet). */
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }
}
