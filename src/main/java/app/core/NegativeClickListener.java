package app.core;

import android.view.View;

/**
 * The fingerprint dialog's negative button closes it, which cancels the fingerprint request.
 */
public class NegativeClickListener implements View.OnClickListener {

    final MessageDialogFragment dialog;

    NegativeClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
