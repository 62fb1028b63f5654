package app.core;

import android.content.DialogInterface;

import java.util.Hashtable;

/**
 * A choice of the list popup: the dialog is no longer busy and the chosen entry's code goes to
 * the flow as a popup answer.
 */
public class ItemSelectListener implements DialogInterface.OnClickListener {

    final ItemDialogTask task;
    final Hashtable<Integer, Integer> codesByIndex;

    ItemSelectListener(ItemDialogTask task, Hashtable<Integer, Integer> codesByIndex) {
        this.task = task;
        this.codesByIndex = codesByIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.busy = false;
        SetupFlowController.getInstance().onDialogAction(codesByIndex.get(which));
    }
}
