package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The PIN dialog of DialogPrompt: title, message, a masked digits field of at most `attempts`
 * digits (the PIN length), the submit button (code 0 with the PIN) and cancel (code 2). It offers
 * no fingerprint, so fingerprintEnabled changes nothing here.
 */
public class MainScreen extends DialogFragment {

    private final String title;
    private final String message;
    private final String buttonLabel;
    private final int attempts;
    final DialogPrompt callback;

    public MainScreen(String title, String message, String buttonLabel, boolean fingerprintEnabled, int attempts, DialogPrompt callback) {
        this.title = title;
        this.message = message;
        this.buttonLabel = buttonLabel;
        this.attempts = attempts;
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);

        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        if (attempts > 0) {
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(attempts) });
        }
        ViewIdBinder.bindFieldId(input, 2);
        layout.addView(input);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        ViewIdBinder.bindCommandId(cancel, 0);
        cancel.setOnClickListener(new NavigationClickListener(this));
        Button submit = new Button(context);
        submit.setText(buttonLabel);
        ViewIdBinder.bindCommandId(submit, 17);
        submit.setOnClickListener(new TextSubmitListener(this, input));
        buttons.addView(cancel);
        buttons.addView(submit);
        layout.addView(buttons);

        input.post(new ShowKeyboardRunnable(this, input, (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)));
        return new AlertDialog.Builder(context).setTitle(title).setView(layout).create();
    }
}
