package app.core;

/**
 * Shows the home page on the UI thread.
 */
public class HomeRunnable implements Runnable {

    final MainActivity activity;

    HomeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SetupFlowController.getInstance().showHome();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }
}
