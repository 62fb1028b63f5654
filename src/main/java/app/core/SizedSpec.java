package app.core;

/**
 * A widget that sends a command code when it is clicked.
 */
public abstract class SizedSpec implements LayoutItem {

    private final int commandId;

    protected SizedSpec(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }
}
