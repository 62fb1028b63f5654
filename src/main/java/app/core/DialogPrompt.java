package app.core;

import android.app.DialogFragment;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Blocking PIN prompt. prompt() waits on the calling thread until the dialog calls setResult or
 * cancel.
 */
public class DialogPrompt extends PinDialogFactory
{
    private Map.Entry<Integer, String> result;
    private Lock lock;
    private boolean ready;
    private Condition condition;

    public static void install()
    {
        PinDialogFactory.instance = new DialogPrompt();
    }

    @Override
    public Map.Entry<Integer, String> prompt(String title, String message, String acquireButtonLabel, final int attempts)
    {
        boolean fingerPrintEnabled = false;
        try
        {
            // If the fingerprint check throws, the prompt is shown with fingerprint disabled.
            fingerPrintEnabled = RuleChecks.isFingerprintEnabled();
        }
        catch(ActivationException e)
        {
        }

        final DialogFragment pin = new MainScreen(title, message, acquireButtonLabel, fingerPrintEnabled, attempts, this);
        pin.show(AppRuntime.getCurrentActivity().getFragmentManager(), Resources2.a(3870));

        try
        {
            // The default result code 1 with a null string is returned if the wait is interrupted
            // before any result arrives.
            result = new AbstractMap.SimpleEntry<>(1, null);
            ready = false;
            lock = new ReentrantLock();
            condition = lock.newCondition();

            lock.lock();

            // block until the dialog reports a result
            while (!ready)
            {
                condition.await();
            }
        }
        catch (InterruptedException e)
        {

        }
        finally
        {
            lock.unlock();
        }
        pin.dismiss();
        return result;
    }

    /**
     * Cancellation is reported as code 2 with no string.
     */
    final void cancel()
    {
        setResult(2, null);
    }

    final void setResult(int resultCode, String stringResult)
    {
        result = new AbstractMap.SimpleEntry<>(resultCode, stringResult);
        lock.lock();
        ready = true;
        condition.signal();
        lock.unlock();
    }
}
