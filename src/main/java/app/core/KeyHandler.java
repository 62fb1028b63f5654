/*
 * Callback contract for a key event on an Android view, returning a boolean.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

public interface KeyHandler {

  boolean onKey(View v, KeyEvent event);
}
