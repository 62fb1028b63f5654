package app.core;

import java.util.Map;

/**
 * The blocking PIN prompt (DialogPrompt, installed at start). prompt answers code 0 with the
 * entered PIN, 1 on an error, 2 when cancelled.
 */
public abstract class PinDialogFactory {

    static PinDialogFactory instance;

    public static PinDialogFactory getInstance() {
        return instance;
    }

    public abstract Map.Entry<Integer, String> prompt(String title, String message, String buttonLabel, int attempts);
}
