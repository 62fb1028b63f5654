package app.core;

/**
 * Renders the activity's current page on the UI thread.
 */
public class RenderRunnable implements Runnable {

    final MainActivity activity;

    RenderRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.clearViews();
            activity.renderScreen();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }
}
