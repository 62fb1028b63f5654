package app.core;

/**
 * Base of the flows' background tasks: perform() runs the server call on the worker thread and
 * verify() continues the step; a failure is shown as the app's error message.
 */
public abstract class BaseTask extends BackgroundTask {
    /** The progress text and its key, as given to run(). */
    protected String progressText;
    protected String progressKey;

    @Override
    public void initialize(String progressText, String progressKey) {
        this.progressText = progressText;
        this.progressKey = progressKey;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(Throwable t) {
        ActivationException e = t instanceof ActivationException ? (ActivationException) t
            : new ActivationException(String.valueOf(t), t);
        context.show(ErrorMapper.map(e));
    }

    @Override
    public void finish() {
        if (context instanceof MainCallbacks) {
            ((MainCallbacks) context).hideProgress();
        }
    }
}
