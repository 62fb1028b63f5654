package app.core;

import android.os.Looper;

/**
 * A step that runs one function of the home screen (a one-time password or signature, the
 * server's transactions, a secure-channel message, a rename). start() asks for the user's login
 * first when the function needs it (openSetup), then runs the function (completeFlow, which
 * starts startAuthentication). Commands arrive through onCodeReceived. The step may open blocking
 * prompts (PIN, fingerprint), so its work never runs on the UI thread.
 */
public abstract class BaseController extends SetupStep {

    protected BaseController(AppContext2 view) {
        super(view);
    }

    @Override
    public void start() {
        offUiThread(new Runnable() {
            @Override
            public void run() {
                resume();
            }
        });
    }

    @Override
    public void onResult(final int code) {
        offUiThread(new Runnable() {
            @Override
            public void run() {
                onCodeReceived(code);
            }
        });
    }

    /** Runs task on a new thread when called on the UI thread, else at once. */
    private static void offUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(task, BaseController.class.getName()).start();
        } else {
            task.run();
        }
    }

    /** The start hook: the function runs at once unless the step needs a login first. */
    public void resume() {
        completeFlow();
    }

    /** Asks for the user's login in the background; the function runs once it is given. */
    public void openSetup() {
        new AuthFlowHandlerTask(view).run(AuthFlowHandlerTask.class.getName(), null, null);
    }

    /** Runs the function; a failure shows the app's error and ends the step. */
    public void completeFlow() {
        try {
            startAuthentication();
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
            close();
        }
    }

    /** The function itself: the step's first page or its computation. */
    public void startAuthentication() throws ActivationException {
    }

    /** A command of one of the step's pages. */
    public void onCodeReceived(int code) {
    }

    /** Leaves the step and lets the flow go on. */
    public void continueFlow() throws ActivationException {
        close();
        SetupFlowController.getInstance().proceed();
    }

    /** A prompt was cancelled or a request failed: the step is left. */
    public void recoverFromFailure() {
        try {
            continueFlow();
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }

    /** Closes the step. */
    public void close() {
        complete();
    }
}
