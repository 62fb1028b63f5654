package app.core;

import android.view.View;

/**
 * The fingerprint dialog's positive button: leave the fingerprint for the fallback (the flow is
 * told through its reset, which closes the dialog).
 */
public class PositiveClickListener implements View.OnClickListener {

    final MessageDialogFragment dialog;

    PositiveClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.controller.reset();
    }
}
