package app.core;

import android.widget.TimePicker;

/**
 * Keeps the picker's value when its time changes.
 */
public class TimeChangeListener implements TimePicker.OnTimeChangedListener {

    final MainActivity activity;

    TimeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        if (PickerView.current() != null) {
            PickerView.current().update();
        }
    }
}
