package app.core;

import android.content.DialogInterface;

/**
 * Cancelling the crash dialog closes the app: after an unexpected error its state can't be
 * trusted.
 */
public class CrashDialogCancelListener implements DialogInterface.OnCancelListener {

    final CrashDialogRunnable runnable;

    CrashDialogCancelListener(CrashDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (AppRuntime.getCurrentActivity() != null) {
            AppRuntime.getCurrentActivity().finish();
        }
    }
}
