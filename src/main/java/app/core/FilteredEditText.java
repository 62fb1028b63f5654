package app.core;

import android.content.Context;
import android.widget.EditText;

/**
 * The input field of the screens (ViewBuilder sets its touch filtering, filters and masking).
 */
public class FilteredEditText extends EditText {

    public FilteredEditText(Context context) {
        super(context);
    }
}
