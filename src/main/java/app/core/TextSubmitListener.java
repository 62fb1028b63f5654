/*
 * Click listener that passes the EditText's current text to the MainScreen callback with result
 * code 0 on each click.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

public class TextSubmitListener
  implements View.OnClickListener
{
  final MainScreen outer;
  final EditText input;
  
  TextSubmitListener(MainScreen outer, EditText input)
  {
    this.outer = outer;
    this.input = input;
  }
  
  @Override
  public void onClick(View view)
  {
    outer.callback.setResult(0, input.getText().toString());
  }
}
