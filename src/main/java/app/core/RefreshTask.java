/*
 * Calls the controller's refresh on an AsyncTask background thread and hands no result back to the
 * UI thread.
 */
package app.core;

import android.os.AsyncTask;

public class RefreshTask extends AsyncTask<Void, Void, Void>
{
    final RefreshController controller;
    RefreshTask(RefreshController controller)
    {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        controller.refresh();
        return null;
    }
}
