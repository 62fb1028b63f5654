package app.core;

import android.view.View;

/**
 * The header's image button sends its menu item's command.
 */
public class ImageClickListener implements View.OnClickListener {

    final KeyGenSpec item;

    ImageClickListener(KeyGenSpec item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SetupFlowController.getInstance().handleStep(item.getCommandId());
    }
}
