package app.core;

/**
 * The licence-state element of the configuration document.
 */
public class LicenseState extends BaseItem {

    public LicenseState() {
        super(false);
    }
}
