package app.core;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Listener used to manage visibility of keyboard on password fields and to mask their text.
 */
public class PasswordFocusListener implements View.OnFocusChangeListener {

	final Context context;
	final EditText editText;
	final boolean maskPassword;

	/**
	 * Creates a new {@code PasswordFocusListener}.
	 *
	 * @param context the context.
	 * @param editText the password EditText to change.
	 * @param maskPassword if {@code true}, the text is masked on each focus change.
	 */
	PasswordFocusListener(Context context, EditText editText, boolean maskPassword) {
		super();
		this.context = context;
		this.editText = editText;
		this.maskPassword = maskPassword;
	}

	/*
	 * see {@link View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)}
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Resources2.getString(4222));
		if (hasFocus) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			editText.setSingleLine(true);
		} else {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			if (editText.getText().length() == 0) {
				editText.setSingleLine(false);
			}
		}
		// A new masking transformation is set on every focus change, whether gained or lost.
		if (maskPassword) {
			editText.setTransformationMethod(new PasswordTransformationMethod());
		}
	}

}
