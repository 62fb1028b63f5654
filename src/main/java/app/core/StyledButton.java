package app.core;

import android.content.Context;
import android.widget.Button;

/**
 * A screen button that carries the command code its click sends.
 */
public class StyledButton extends Button {

    private final int commandId;

    public StyledButton(Context context, int commandId) {
        super(context);
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }
}
