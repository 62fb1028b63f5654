package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the typed-scan dialog: the text stands for a scanned code, so it is stored as the
 * scanner's result (field 12, format field 15 "0") and command 17 (ok) is sent.
 */
public class InputConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final EditText input;

    InputConfirmListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fieldValues.put(12, input.getText().toString());
        activity.fieldValues.put(15, "0");
        SetupFlowController.getInstance().handleStep(17);
    }
}
