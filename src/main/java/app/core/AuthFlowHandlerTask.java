package app.core;

import java.util.Map;

/**
 * The user's login before a function (or at start, when the profile asks for it): the PIN
 * prompt blocks, so it runs on this task's thread, never on the UI thread. The PIN is kept in
 * SecretHolder for the functions that follow; the token checks it when it computes. Then the
 * running step's function goes on, or the flow resumes when no step runs.
 */
public class AuthFlowHandlerTask extends BaseTask {
    private Map.Entry<Integer, String> answer;

    public AuthFlowHandlerTask(AppContext2 view) {
        this.context = view;
    }

    @Override
    protected void perform() throws ActivationException {
        if (!SecretHolder.hasSecret()) {
            answer = PinDialogFactory.getInstance().prompt(progressText, null, null, SyncManager.currentSessionOrDefault().getCount());
        }
    }

    @Override
    protected void verify() throws ActivationException {
        SetupStep step = SetupFlowController.getInstance().getCurrentStep();
        // Key 1 is an error, 2 a cancel, 0 the PIN.
        if (answer != null && answer.getKey() == 1) {
            throw new ActivationException(answer.getValue());
        }
        if (answer != null && answer.getKey() == 2) {
            if (step instanceof BaseController) {
                ((BaseController) step).recoverFromFailure();
            }
            return;
        }
        if (answer != null) {
            SecretHolder.storeSecret(answer.getValue());
        }
        if (step instanceof BaseController) {
            ((BaseController) step).completeFlow();
        } else {
            SetupFlowController.getInstance().resumeFlow();
        }
    }
}
