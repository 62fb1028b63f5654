package app.core;

/**
 * Offline secure-channel signing: answers the message the server pushed for the account (kept in
 * the server store) on this task's thread, since the PIN prompt and the response computation
 * block and must not run on the UI thread.
 */
public class SignTask extends BaseTask {

    public SignTask(AppContext2 view, Account account, NotificationSession session, String username) {
        this.context = view;
    }

    @Override
    protected void perform() throws ActivationException {
        SetupStep step = SetupFlowController.getInstance().getCurrentStep();
        if (step instanceof ChannelActionHandler) {
            ((ChannelActionHandler) step).handleCode(17);
        }
    }

    @Override
    protected void verify() {
    }
}
