package app.core;

import android.view.View;

/**
 * Hides the fingerprint dialog's message 2 s after it was last shown; a message shown again in
 * between keeps it visible.
 */
public class MessageTimeoutTask implements Runnable {

    final MessageDialogFragment dialog;

    MessageTimeoutTask(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - dialog.shownAt >= 2000L) {
            dialog.messageView.setVisibility(View.INVISIBLE);
        }
    }
}
