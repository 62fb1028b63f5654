/*
 * Runnable that re-enables the button of its ActionHandler when run.
 */
package app.core;

public class EnableViewRunnable implements Runnable {

    EnableViewRunnable(ActionHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.button.setEnabled(true);
    }

    final ActionHandler owner;
}
