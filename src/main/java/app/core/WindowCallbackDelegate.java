/*
 * Implements each Window.Callback method it overrides by passing the method's arguments, plus the
 * wrapped callback given at construction, to a native method with a matching parameter list. The
 * native method's result is returned unchanged. No Java code here calls the wrapped callback
 * itself, so any forwarding to it happens only inside the native methods. The natives are public,
 * so other code can also call them with any callback it chooses.
 */
package app.core;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackDelegate implements Window.Callback {
    /**
     * The wrapped callback, fixed at construction and passed as the last argument of every native
     * call below.
     */
    private final Window.Callback delegate;

    public WindowCallbackDelegate(Window.Callback delegate) {
        this.delegate = delegate;
    }

    /**
     * In every override below, the earlier parameters receive the callback's own arguments in
     * order and the last one receives the wrapped callback.
     */
    public native ActionMode a(ActionMode.Callback arg0, int arg1, Window.Callback arg2);
    public native ActionMode a(ActionMode.Callback arg0, Window.Callback arg1);
    public native View a(int arg0, Window.Callback arg1);
    public native void a(ActionMode arg0, Window.Callback arg1);
    public native void a(WindowManager.LayoutParams arg0, Window.Callback arg1);
    public native void a(boolean arg0, Window.Callback arg1);
    public native boolean a(int arg0, Menu arg1, Window.Callback arg2);
    public native boolean a(int arg0, MenuItem arg1, Window.Callback arg2);
    public native boolean a(int arg0, View arg1, Menu arg2, Window.Callback arg3);
    public native boolean a(KeyEvent arg0, Window.Callback arg1);
    public native boolean a(MotionEvent arg0, Window.Callback arg1);
    public native boolean a(SearchEvent arg0, Window.Callback arg1);
    public native boolean a(Window.Callback arg0);
    public native boolean a(AccessibilityEvent arg0, Window.Callback arg1);
    public native void b(int arg0, Menu arg1, Window.Callback arg2);
    public native void b(ActionMode arg0, Window.Callback arg1);
    public native void b(Window.Callback arg0);
    public native boolean b(KeyEvent arg0, Window.Callback arg1);
    public native boolean b(MotionEvent arg0, Window.Callback arg1);
    public native void c(Window.Callback arg0);
    public native boolean c(int arg0, Menu arg1, Window.Callback arg2);
    public native boolean c(MotionEvent arg0, Window.Callback arg1);
    public native void d(Window.Callback arg0);

    /**
     * The three MotionEvent callbacks reach three different natives: generic motion goes to c,
     * touch to a and trackball to b. Because all three share a parameter list, only the method
     * letter decides which native receives which kind of event.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) {
        return c(paramMotionEvent, delegate);
    }

    /**
     * Key events are separated by letter too: ordinary dispatch goes to a and shortcuts go to b,
     * with identical parameters.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        return a(paramKeyEvent, delegate);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) {
        return b(paramKeyEvent, delegate);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
        return a(paramAccessibilityEvent, delegate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        return a(paramMotionEvent, delegate);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent paramMotionEvent) {
        return b(paramMotionEvent, delegate);
    }

    /**
     * Action mode finish goes to a and start goes to b with the same parameter list, so exchanging
     * the letters would reverse which native sees start and finish.
     */
    @Override
    public void onActionModeFinished(ActionMode paramActionMode) {
        a(paramActionMode, delegate);
    }

    @Override
    public void onActionModeStarted(ActionMode paramActionMode) {
        b(paramActionMode, delegate);
    }

    /**
     * Attach, content change and detach each call a native taking only the callback (b, c and d
     * respectively), told apart only by name.
     */
    @Override
    public void onAttachedToWindow() {
        b(delegate);
    }

    @Override
    public void onContentChanged() {
        c(delegate);
    }

    /**
     * Panel creation goes to c, menu opening to a and panel closing to b, all with an (int, Menu,
     * callback) parameter list; closing returns nothing.
     */
    @Override
    public boolean onCreatePanelMenu(int paramInt, Menu paramMenu) {
        return c(paramInt, paramMenu, delegate);
    }

    @Override
    public View onCreatePanelView(int paramInt) {
        return a(paramInt, delegate);
    }

    @Override
    public void onDetachedFromWindow() {
        d(delegate);
    }

    @Override
    public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
        return a(paramInt, paramMenuItem, delegate);
    }

    @Override
    public boolean onMenuOpened(int paramInt, Menu paramMenu) {
        return a(paramInt, paramMenu, delegate);
    }

    @Override
    public void onPanelClosed(int paramInt, Menu paramMenu) {
        b(paramInt, paramMenu, delegate);
    }

    @Override
    public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu) {
        return a(paramInt, paramView, paramMenu, delegate);
    }

    /**
     * The no-argument search request uses the a overload that takes only the callback, which is
     * separate from the SearchEvent overload below.
     */
    @Override
    public boolean onSearchRequested() {
        return a(delegate);
    }

    @Override
    public boolean onSearchRequested(SearchEvent paramSearchEvent) {
        return a(paramSearchEvent, delegate);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
        a(paramLayoutParams, delegate);
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        a(paramBoolean, delegate);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback) {
        return a(paramCallback, delegate);
    }

    /**
     * The int action mode type is forwarded unchanged, and the one-argument overload above uses a
     * different native overload.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback, int paramInt) {
        return a(paramCallback, paramInt, delegate);
    }
}
