/*
 * A Runnable that, each time it runs, calls CallbackHost.access$2200 on the stored owner with the
 * argument 0.
 */
package app.core;

public final class CallbackRunner implements Runnable {

        private final CallbackHost owner;

        CallbackRunner(final CallbackHost owner) {
            this.owner = owner;
        }

        @Override public final void run() {
            CallbackHost.access$2200(this.owner, 0);
        }
    }
