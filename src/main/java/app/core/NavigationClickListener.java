package app.core;

import android.view.View;

/**
 * Any click cancels the PIN prompt; the clicked view is ignored.
 */
public class NavigationClickListener implements View.OnClickListener
{
    final MainScreen main;

    NavigationClickListener(MainScreen main)
    {
        this.main = main;
    }

    public void onClick(View view)
    {
        main.callback.cancel();
    }
}
