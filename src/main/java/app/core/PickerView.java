package app.core;

import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The date and time picker of the manual time-sync screen (field 10): the label, a date picker
 * and a time picker. One is current at a time; a re-render keeps the current one's value. The
 * value is read once (MainActivity.getInput clears it).
 */
public class PickerView {

    private static PickerView current;

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private long time;

    private PickerView(DatePicker datePicker, TimePicker timePicker, long time) {
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.time = time;
    }

    public static PickerView current() {
        return current;
    }

    /**
     * Adds the label and pickers to root, set to the previous picker's value or else the holder's.
     */
    public static PickerView create(ValueHolder holder, PickerView previous, LinearLayout root) {
        long time = previous != null ? previous.getTime() : holder.getValue();
        root.addView(ViewBuilder.createContextLabel(holder));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        DatePicker date = new DatePicker(root.getContext());
        date.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        TimePicker clock = new TimePicker(root.getContext());
        clock.setIs24HourView(true);
        clock.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        clock.setMinute(calendar.get(Calendar.MINUTE));
        root.addView(date);
        root.addView(clock);
        current = new PickerView(date, clock, time);
        return current;
    }

    public static DatePicker getDatePicker() {
        return current.datePicker;
    }

    public static TimePicker getTimePicker() {
        return current.timePicker;
    }

    public static void clear() {
        current = null;
    }

    /**
     * Takes the value the pickers show.
     */
    void update() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
        time = calendar.getTimeInMillis();
    }

    public long getTime() {
        return time;
    }
}
