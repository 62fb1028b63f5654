package app.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands an interactive secure-channel operation back to the app that asked for it: the screen
 * closes with its result (the response text, or the error message).
 */
public final class CommandRouter {
    private static final CommandRouter instance = new CommandRouter();

    private CommandRouter() {
    }

    public static CommandRouter getInstance() {
        return instance;
    }

    public void openHost() {
        returnToHost(Activity.RESULT_OK, null);
    }

    public void openWithTarget(String target) {
        returnToHost(Activity.RESULT_OK, target);
    }

    public void handleError(ActivationException e) {
        returnToHost(Activity.RESULT_CANCELED, e.getMessage());
    }

    private void returnToHost(int resultCode, String text) {
        Activity host = (Activity) SetupFlowController.getInstance().getView();
        Intent result = new Intent();
        if (text != null) {
            result.putExtra(Intent.EXTRA_TEXT, text);
        }
        host.setResult(resultCode, result);
        host.finish();
    }
}
