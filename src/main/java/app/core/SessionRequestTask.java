package app.core;

/**
 * Sends a secure-channel request of an account (registration, challenge, response) to the server
 * in the background, then completes the step and lets the flow go on.
 */
public class SessionRequestTask extends BaseTask {
    private final Account account;
    private final ActivationResult request;

    public SessionRequestTask(AppContext2 view, Account account, ActivationResult request) {
        this.context = view;
        this.account = account;
        this.request = request;
    }

    @Override
    protected void perform() throws ActivationException {
        RemoteCall.getInstance().execute(request, account);
    }

    @Override
    protected void verify() throws ActivationException {
        SetupFlowController.getInstance().getCurrentStep().complete();
        SetupFlowController.getInstance().proceed();
    }
}
