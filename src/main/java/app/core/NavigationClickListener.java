package app.core;

import android.view.View;

/**
 * Sends any click to the screen's navigator; the clicked view is ignored.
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
        main.navigator.navigate();
    }
}
