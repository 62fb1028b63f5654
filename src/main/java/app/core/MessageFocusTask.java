package app.core;

import android.view.accessibility.AccessibilityEvent;

/**
 * Moves focus to the fingerprint dialog's message once it is shown.
 */
public class MessageFocusTask implements Runnable {

    final MessageDialogFragment dialog;

    MessageFocusTask(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.messageView.requestFocus();
        dialog.messageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }
}
