package app.core;

import android.view.View;

/**
 * Every click starts setup step 0, whatever view was clicked.
 */
public class ActionClickListener implements View.OnClickListener
{
    final MainActivity screen;

    ActionClickListener(MainActivity main)
    {
        this.screen = main;
    }

    public void onClick(View view)
    {
        SetupFlowController.getInstance().handleStep(0);
    }
}
