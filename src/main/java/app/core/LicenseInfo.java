package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence section of the configuration document: its rows and flags.
 */
public class LicenseInfo extends DetailedException {
    private final List<Object> rows = new ArrayList<Object>();
    private String label;
    private boolean locked;
    private boolean mode;
    private boolean align;

    public List<Object> getRows() {
        return rows;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isMode() {
        return mode;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public boolean isAlign() {
        return align;
    }

    public void setAlign(boolean align) {
        this.align = align;
    }

    // The names the screens and flows use for the rows and the mode.

    public List<Object> getItems() {
        return rows;
    }

    public List<Object> getRecords() {
        return rows;
    }

    public List<Object> getEntries() {
        return rows;
    }

    public boolean isMultiSelect() {
        return mode;
    }

    public boolean isMulti() {
        return mode;
    }

    /** The flag isTargetAvailable takes: true when the rows are SettingsHolders (as isMulti). */
    public boolean isSingleMode() {
        return isMulti();
    }

    /** The licence row chosen (its label), as the secure-channel flow reads it. */
    public String getSelectedName() {
        return getLabel();
    }

    /**
     * The licence's serial number, as hex (a multi-device licence checks its stored instances against it):
     * the root attribute the parser keeps as SessionState's serial number.
     */
    public String getSerial() {
        return CatalogLoader.activeBundle().getSerialNumber();
    }

    // The licence's activation options, as the activation steps read them.
    private boolean userIdEnabled;
    private boolean userIdRequired;
    private boolean restricted;
    private boolean licenseActivation;
    private boolean licenseFlag;

    /** A user id may be given at activation (asked for when none came with the activation). */
    public boolean isUserIdEnabled() {
        return userIdEnabled;
    }

    public boolean supportsUserId() {
        return userIdEnabled;
    }

    public boolean isAvailable() {
        return userIdEnabled;
    }

    public boolean isUserIdRequired() {
        return userIdRequired;
    }

    /** A serial number must be kept for later activations. */
    public boolean isRestricted() {
        return restricted;
    }

    public boolean canActivateLicense() {
        return licenseActivation;
    }

    public boolean hasLicenseFlag() {
        return licenseFlag;
    }

    // The key ids offline activation passes to the token SDK (the override one for codes of the
    // current token's length).
    private String defaultKeyId;
    private String overrideKeyId;

    public String getDefaultKeyId() {
        return defaultKeyId;
    }

    public String getOverrideKeyId() {
        return overrideKeyId;
    }

    /** The licence's skipped flag (its align attribute) and its targets (its rows), as RuleChecks reads them. */
    public boolean isSkipped() {
        return align;
    }

    public List<Object> getTargets() {
        return rows;
    }
}
