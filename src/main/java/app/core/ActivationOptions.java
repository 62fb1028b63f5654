package app.core;

/**
 * One group of an activation section's options, as Config hands them out (offline and
 * registration settings, options, server and session templates): a mode, the flags the steps test
 * and the request template of the group. Config joins the registration settings' and the session's to
 * what its column reader sets; the other groups keep the defaults.
 */
public class ActivationOptions {
    private final ActivationResult request = new ActivationResult();
    private int mode;
    private boolean serialRule;
    private boolean confirmationRequired;
    private boolean registrationIdRequired;
    private boolean authorizationCodeRequired;
    private boolean enabled;
    private boolean flagged;

    public int getMode() {
        return mode;
    }

    public boolean getSerialRule() {
        return serialRule;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    public boolean isRegistrationIdRequired() {
        return registrationIdRequired;
    }

    public boolean isAuthorizationCodeRequired() {
        return authorizationCodeRequired;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public ActivationResult getRequest() {
        return request;
    }

    public ActivationResult getTemplate() {
        return request;
    }

    /** The group's request templates (this group). */
    public ActivationOptions getRequestTemplates() {
        return this;
    }

    public ActivationResult getCheckTemplate() {
        return request;
    }

    private boolean persistent;

    public boolean isPersistent() {
        return persistent;
    }

    /** A paired group's state (RuleChecks.isSafe, hasExtraTurn). */
    private boolean active;
    private boolean ready;

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return ready;
    }
}
