package app.core;

import android.content.DialogInterface;

/**
 * Cancel of the typed-scan dialog: sends command 0 (cancel), as a cancelled scan does.
 */
public class InputCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    InputCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SetupFlowController.getInstance().handleStep(0);
    }
}
