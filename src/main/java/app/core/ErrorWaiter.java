package app.core;

import android.app.AlertDialog;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Shows an error dialog (message, then the detail when there is one) and wakes the thread waiting
 * in MainActivity.show(Result2) once it is dismissed.
 */
public class ErrorWaiter implements Runnable {

    final MainActivity activity;
    final Result2 error;
    final Lock lock;
    final Boolean[] done;
    final Condition finished;

    ErrorWaiter(MainActivity activity, Result2 error, Lock lock, Boolean[] done, Condition finished) {
        this.activity = activity;
        this.error = error;
        this.lock = lock;
        this.done = done;
        this.finished = finished;
    }

    @Override
    public void run() {
        try {
            String message = error.getMessage();
            if (error.getDetail() != null) {
                message = message + "\n\n" + error.getDetail();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setOnDismissListener(dialog -> release());
            activity.alertDialog = builder.show();
        } catch (Exception ex) {
            release();
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    private void release() {
        lock.lock();
        try {
            done[0] = true;
            finished.signal();
        } finally {
            lock.unlock();
        }
    }
}
