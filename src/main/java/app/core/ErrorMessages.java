package app.core;

import android.app.Activity;
import android.text.TextUtils;

public class ErrorMessages implements LogSink {

    /**
     * Build the error message (without the stack trace).
     *
     * @param error the error to process
     * @return the error message
     */
    public static String buildErrorMessage(final Throwable error) {
        // error must not be null, because its class name is read on the first pass.
        Throwable currentErr = error;
        boolean first = true;
        StringBuffer errBuffer = new StringBuffer();
        StringBuffer errLine;

        // Walks the whole cause chain. An ActivationException gives only its message; any other
        // throwable gives its class name plus its message when that message is non-empty.
        do {
            errLine = new StringBuffer();

            if (currentErr instanceof ActivationException) {
                final ActivationException actErr = (ActivationException) currentErr;
                errLine.append(actErr.getMessage());
                currentErr = actErr.getCause();
            } else {
                errLine.append(Strings.a(1270)).append(currentErr.getClass().getName());
                if (!TextUtils.isEmpty(currentErr.getMessage())) {
                    errLine.append(Strings.a(1271)).append(currentErr.getMessage());
                }
                currentErr = currentErr.getCause();
            }

            // The separator goes between entries, never before the first one.
            if (!first) {
                errBuffer.append(Strings.a(1272));
            }
            errBuffer.append(errLine.toString());
            first = false;
        } while (currentErr != null);

        return errBuffer.toString();
    }

    /**
     * Show the error dialog menu.
     *
     * @param error the error
     */
    public static void showErrorOnUiThread(final Throwable error) {
        // Posts to the UI thread of whichever activity is current at call time. Before there is
        // one (an error in AppRuntime.onCreate), the error waits for AppRuntime.setCurrentActivity.
        Activity activity = AppRuntime.getCurrentActivity();
        if (activity == null) {
            pendingError = error;
            return;
        }
        activity.runOnUiThread(new CrashDialogRunnable(error));
    }

    private static Throwable pendingError;

    static void showPendingError() {
        Throwable error = pendingError;
        pendingError = null;
        if (error != null) {
            showErrorOnUiThread(error);
        }
    }

    public static void ignoreLog(Object tag, String message) {
        // Does nothing
    }
}
