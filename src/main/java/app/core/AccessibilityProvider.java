package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Each framework callback forwards its arguments unchanged to a native method and returns whatever
 * that method gives back. The native library must be loaded before the first callback, or
 * UnsatisfiedLinkError is thrown.
 */
public class AccessibilityProvider extends AccessibilityNodeProvider
{
    private final View view;

    AccessibilityProvider(View view)
    {
        this.view = view;
    }

    public native AccessibilityNodeInfo a(int virtualViewId);

    public native List a(String searchString, int virtualViewId);

    public native boolean a(int virtualViewId, int action, Bundle arguments);

    public native AccessibilityNodeInfo b(int focusType);

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
    {
        return a(virtualViewId);
    }

    @Override
    public List findAccessibilityNodeInfosByText(String searchString, int virtualViewId)
    {
        return a(searchString, virtualViewId);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focusType)
    {
        return b(focusType);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments)
    {
        return a(virtualViewId, action, arguments);
    }
}
