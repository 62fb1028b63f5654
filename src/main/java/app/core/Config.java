package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a screen definition (activation settings), with header and row values.
 */
public class Config extends DetailedException {
    private final List<ActivationResult> header = new ArrayList<ActivationResult>();
    private final List<ActivationResult> rows = new ArrayList<ActivationResult>();
    private boolean hasHeader;
    private boolean kind;
    private boolean named;

    public List<ActivationResult> getHeader() {
        return header;
    }

    public List<ActivationResult> getRows() {
        return rows;
    }

    public boolean isNamed() {
        return named;
    }

    public void setName(boolean named) {
        this.named = named;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isKind() {
        return kind;
    }

    public void setKind(boolean kind) {
        this.kind = kind;
    }

    // The activation steps' view of the section (ActivationFlow2, ActivationHelper2), joined to what
    // the column reader sets: kind makes the section online (paired with the server), a named section
    // asks for the registration id and authorization code and sends the code, and the header's value
    // is the request.
    private final ActivationOptions offlineSettings = new ActivationOptions();
    private final ActivationOptions registrationSettings = new ActivationOptions() {
        @Override public boolean isRegistrationIdRequired() { return named; }
        @Override public boolean isAuthorizationCodeRequired() { return named; }
    };
    private final ActivationOptions options = new ActivationOptions();
    private final ActivationOptions serverSettings = new ActivationOptions();
    private final ActivationOptions session = new ActivationOptions() {
        @Override public boolean isFlagged() { return named; }
        @Override public ActivationResult getTemplate() { return header.get(0); }
    };
    private boolean activationPasswordRequired;
    private boolean required;
    private boolean strict;

    public ActivationOptions getOfflineSettings() {
        return offlineSettings;
    }

    public ActivationOptions getRegistrationSettings() {
        return registrationSettings;
    }

    public ActivationOptions getOptions() {
        return options;
    }

    public ActivationOptions getServerSettings() {
        return serverSettings;
    }

    public ActivationOptions getSession() {
        return session;
    }

    public boolean isOnlineActivation() {
        return kind;
    }

    public boolean isActivationPasswordRequired() {
        return activationPasswordRequired;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isStrict() {
        return strict;
    }

    // The pairing and layout of the section, as RuleChecks and PageBuilder read them.
    private boolean subItems;
    private final ActivationOptions primaryGroup = new ActivationOptions();
    private final ActivationOptions secondaryGroup = new ActivationOptions();
    private final PageStyle style = new PageStyle();
    private final PageStyle flags = new PageStyle() {
        @Override public boolean hasEdit() { return named; }
        @Override public boolean hasRemove() { return named; }
    };

    public boolean isPaired() {
        return kind;
    }

    public boolean isLocked() {
        return named;
    }

    public boolean hasSubItems() {
        return subItems;
    }

    public ActivationOptions getPrimaryGroup() {
        return primaryGroup;
    }

    public ActivationOptions getSecondaryGroup() {
        return secondaryGroup;
    }

    public PageStyle getStyle() {
        return style;
    }

    public PageStyle getFlags() {
        return flags;
    }
}
