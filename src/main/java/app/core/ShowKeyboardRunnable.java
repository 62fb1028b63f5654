/*
 * Runnable that focuses an EditText and then asks the InputMethodManager to show the soft keyboard
 * for it; with a null manager it only moves focus.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowKeyboardRunnable
  implements Runnable
{
  final MainScreen outer;
  final EditText input;
  final InputMethodManager manager;
  
  ShowKeyboardRunnable(MainScreen outer, EditText input, InputMethodManager manager)
  {
    this.outer = outer;
    this.input = input;
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    input.requestFocus();
    if (manager != null) {
      manager.showSoftInput(input, 0);
    }
  }
}
