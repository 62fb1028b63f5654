/*
 * Shows the message built from a stored Throwable in an alert dialog on the current activity, with
 * a cancel listener that gets this runnable. A failure while building or showing the dialog is
 * passed to ErrorMessages.buildErrorMessage and not rethrown.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A small {@link Runnable} to display an {@link AlertDialog} with the exception message.
 */
public class CrashDialogRunnable implements Runnable {
    final Throwable throwable;

    CrashDialogRunnable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            Context context = AppRuntime.getCurrentActivity();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            String launcherMessage = ErrorMessages.buildErrorMessage(throwable);
            builder.setMessage(launcherMessage);

            builder.setOnCancelListener(new CrashDialogCancelListener(this));
            builder.show();
        } catch (Throwable throwable) {
            ErrorMessages.buildErrorMessage(throwable);
        }
    }
}
