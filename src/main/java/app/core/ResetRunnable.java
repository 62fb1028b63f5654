package app.core;

/**
 * After the flow was reset: clears the screen's views and loads the start again.
 */
public class ResetRunnable implements Runnable {

    final MainActivity activity;

    ResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.clearViews();
            activity.executeLoad();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }
}
