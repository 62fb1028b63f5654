package app.core;

/**
 * One step of the setup flow (an activation, a function, a transaction, a settings command).
 * SetupFlowController holds the running step and hands it the screen commands (onResult), the
 * popup answers (onAction) and the back key (onBack).
 */
public abstract class SetupStep {

    /** The view the step shows its pages on. */
    protected AppContext2 view;

    /** The configuration section the step works from. */
    public Object currentSettings;

    protected SetupStep(AppContext2 view) {
        this.view = view;
    }

    /** Shows the step's first page. */
    public abstract void start();

    /** A command of one of the step's pages. */
    public abstract void onResult(int code);

    public void execute() {
        start();
    }

    /** Ends the step: the controller drops it, and its own screens take the commands again. */
    public void complete() {
        SetupFlowController controller = SetupFlowController.getInstance();
        if (controller.getCurrentStep() == this) {
            controller.setCurrentStep(null);
            controller.setView(view);
        }
    }

    /** An answer of a popup the step opened. */
    public void onAction(int action) {
        onResult(action);
    }

    public void onBack() {
        onResult(0);
    }

    public void attach(AppContext2 view) {
        this.view = view;
    }

    public AppContext2 getView() {
        return view;
    }
}
