package app.core;

import android.view.View;

/**
 * The EULA's OK button: sends command 17 (ok).
 */
public class ClickRelay implements View.OnClickListener {

    final MainActivity activity;

    ClickRelay(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SetupFlowController.getInstance().handleStep(17);
    }
}
