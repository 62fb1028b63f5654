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

    // The activation steps' view of the section (ActivationFlow2, ActivationHelper2).
    private final ActivationOptions offlineSettings = new ActivationOptions();
    private final ActivationOptions registrationSettings = new ActivationOptions();
    private final ActivationOptions options = new ActivationOptions();
    private final ActivationOptions serverSettings = new ActivationOptions();
    private final ActivationOptions session = new ActivationOptions();
    private boolean onlineActivation;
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
        return onlineActivation;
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
    private boolean paired;
    private boolean locked;
    private boolean subItems;
    private final ActivationOptions primaryGroup = new ActivationOptions();
    private final ActivationOptions secondaryGroup = new ActivationOptions();
    private final PageStyle style = new PageStyle();
    private final PageStyle flags = new PageStyle();

    public boolean isPaired() {
        return paired;
    }

    public boolean isLocked() {
        return locked;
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
