package app.core;

/**
 * A screen button: its label and the command code it sends. A hidden entry is answered by the
 * back key (0) or the item taps (23) and gets no button.
 */
public class ActionEntry {

    private final ValidationException2 label;
    private final int commandId;
    private final boolean hidden;

    public ActionEntry(ValidationException2 label, int commandId, boolean hidden) {
        this.label = label;
        this.commandId = commandId;
        this.hidden = hidden;
    }

    public ActionEntry(ValidationException2 label, int commandId) {
        this(label, commandId, false);
    }

    public ValidationException2 getLabel() {
        return label;
    }

    public int getCommandId() {
        return commandId;
    }

    public boolean isHidden() {
        return hidden;
    }
}
