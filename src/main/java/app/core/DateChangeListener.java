package app.core;

import android.widget.DatePicker;

/**
 * Keeps the picker's value when its date changes.
 */
public class DateChangeListener implements DatePicker.OnDateChangedListener {

    final MainActivity activity;

    DateChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        if (PickerView.current() != null) {
            PickerView.current().update();
        }
    }
}
