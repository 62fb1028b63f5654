/*
 * Fetches error details for an account and session in perform and shows them in verify. perform
 * stores the reply's title and message. verify joins them with a newline only when both are
 * present, and places a session entry's text in front of the message. When the joined text is
 * empty, the current setup step is completed and the flow proceeds instead of showing anything.
 */
package app.core;

import java.util.Hashtable;

public class ErrorMessageTask extends BaseTask {
    private DetailedException session;
    private ActivationResult account;
    private String title;
    private String message;


    public ErrorMessageTask(AppContext2 screen, DetailedException session, ActivationResult account) {
        this.context = screen;
        this.session = session;
        this.account = account;
    }

    @Override
    protected void perform() throws ActivationException {
        RemoteCall remoteCall = RemoteCall.getInstance();
        Hashtable<String, Object> response = remoteCall.requestDetails(account, session);

        // A null reply leaves title and message unchanged.
        if (response != null) {
            title = (String) response.get(Strings.get(3696));
            message = (String) response.get(Strings.get(3697));
        }
    }

    @Override
    protected void verify() throws ActivationException {
        StringBuffer fullMessage = new StringBuffer();

        if (!CryptoUtil.isEmpty(title)) {
            fullMessage.append(title);
        }

        if (!CryptoUtil.isEmpty(message)) {
            if (!CryptoUtil.isEmpty(title)) {
                fullMessage.append('\n');
            }

            // The entry text is put in front of the message only, never in front of the title.
            fullMessage.append(session.getEntry(Strings.get(3698)).getText());
            fullMessage.append(message);
        }

        if (!CryptoUtil.isEmpty(fullMessage.toString())) {
            context.show(ErrorMapper.toMessage(fullMessage.toString()));
        } else {
            SetupFlowController.getInstance().getCurrentStep().complete();
            SetupFlowController.getInstance().proceed();
        }
    }
}
