package app.core;

import android.view.View;
import android.widget.ImageButton;

/**
 * The header's notification button opens the stored notifications.
 */
public class NotificationButtonListener implements View.OnClickListener {

    final MainActivity activity;
    final ImageButton button;

    NotificationButtonListener(MainActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.showNotificationChooser();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }
}
