package app.core;

import android.os.AsyncTask;

/**
 * Only the first trigger reason is used; executing with no argument throws
 * ArrayIndexOutOfBoundsException.
 */
public class BackgroundTask2
        extends AsyncTask<Integer, Void, Void>
{
    final RefreshController owner;

    BackgroundTask2(RefreshController owner)
    {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Integer... triggerReasons)
    {
        owner.refresh(triggerReasons[0]);

        return null;
    }
}
