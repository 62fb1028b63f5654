package app.core;

/**
 * The licence-state element of the configuration document.
 */
public class LicenseState extends BaseItem {

    public LicenseState() {
        super(false);
    }

    /** Whether the instance list is complete, as its enabled attribute says. */
    public boolean isComplete() {
        return isEnabled();
    }
}
