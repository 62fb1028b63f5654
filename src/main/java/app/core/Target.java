package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A target option with its values.
 */
public class Target extends ArrayList<ActivationResult> {
    private final List<ActivationResult> children = new ArrayList<ActivationResult>();
    private boolean action;
    private boolean kind;
    private int mode;
    private boolean name;
    private int retry;

    public List<ActivationResult> getChildren() {
        return children;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public boolean isKind() {
        return kind;
    }

    public void setKind(boolean kind) {
        this.kind = kind;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isName() {
        return name;
    }

    public void setName(boolean name) {
        this.name = name;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    // Which activation inputs the view state asks for: the registration id (the name flag) and
    // the authorization code (the action flag), the same switches RuleChecks.isSafe reads.
    public boolean isRegisterEnabled() {
        return isDenied();
    }

    public boolean isAuthEnabled() {
        return isAllowed();
    }

    /** The scan page's request code (PageBuilder.buildSeparatorPage). */
    public int getPage() {
        return mode;
    }

    /** The policy's allow and deny switches (RuleChecks.isSafe). */
    public boolean isAllowed() {
        return isAction();
    }

    public boolean isDenied() {
        return isName();
    }
}
