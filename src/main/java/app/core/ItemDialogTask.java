/*
 * Shows a list dialog for a NamedEntries model while holding a shared lock, then reports
 * completion to a waiting thread. Item labels fill the list, and an index-to-code table lets
 * ItemSelectListener map a click back to an entry code. The shown dialog is stored on the
 * activity, view IDs are bound, and the activity is marked busy. The finally block sets the shared
 * flag, signals the condition and releases the lock, in that order.
 */
package app.core;

import android.app.AlertDialog;

import java.util.Hashtable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class ItemDialogTask implements Runnable {
    final MainActivity activity;
    final NamedEntries model;
    final Lock lock;
    /**
     * A one-element array, so the thread waiting on finished can read the flag this task sets.
     */
    final Boolean[] done;
    final Condition finished;

    ItemDialogTask(MainActivity activity, NamedEntries model, Lock lock, Boolean[] done, Condition finished) {
        this.activity = activity;
        this.model = model;
        this.lock = lock;
        this.done = done;
        this.finished = finished;
    }

    @Override
    public void run() {
        try {
            try {
                ErrorMessages.ignoreLog(this, Strings.getString(583) + model.getTitle());
                this.lock.lock();
                AlertDialog.Builder builder = ViewBuilder.createDialogBuilder(this.activity, this.model);
                // Index i maps to entry i's code; for example, a click on the second label looks
                // up key 1.
                Hashtable codesByIndex = new Hashtable<Integer, Integer>();
                int size = this.model.getEntries().size();
                CharSequence[] labels = new CharSequence[size];
                for (int i = 0; i < size; i++) {
                    NamedEntry item = this.model.getEntries().get(i);
                    labels[i] = item.getLabel();
                    codesByIndex.put(i, item.getCode());
                }
                builder.setItems(labels, new ItemSelectListener(this, codesByIndex));
                this.activity.alertDialog = builder.show();
                ViewIdBinder.bindPopupId(this.activity.alertDialog.getListView(), this.model.getName());
                for (int i2 = 0; i2 < size; i2++) {
                    ViewIdBinder.bindCommandId(this.activity.alertDialog.getButton(i2), this.model.getEntries().get(i2).getCode());
                }
                this.activity.busy = true;
            } catch (Exception ex) {
                ErrorMessages.showErrorOnUiThread(ex);
            }
        } finally {
            this.done[0] = true;
            this.finished.signal();
            this.lock.unlock();
        }
    }
}
