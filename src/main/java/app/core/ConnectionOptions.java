/*
 * Mutable holder of a name, an enabled flag and two sub-objects, a MainMenu and an OptionsProfile,
 * each created once per instance; the id accessors read and write the same name field.
 */
package app.core;

public class ConnectionOptions extends Element2 {

    private String name;
    private MainMenu state = new MainMenu();
    private OptionsProfile session = new OptionsProfile();
    boolean enabled = false;

    /**
     * The name goes only to Element2, so this class's own name field stays null, and getName and
     * getId return null, until setName or setId is called.
     */
    public ConnectionOptions(final String name) {
        super(name);
    }

    public OptionsProfile getSession() {
        return session;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MainMenu getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    /** A licence row's id is its name (SetupFlowController finds an endpoint by it). */
    public String getId() {
        return getName();
    }

    public void setId(String id) {
        setName(id);
    }

}
