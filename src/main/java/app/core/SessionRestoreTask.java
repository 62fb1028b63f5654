/*
 * Restores a remote session for an account and then acts on the reply. perform reads the options
 * from the current setup step, which must be an AuthFlow whose settings are a SettingsHolder, and
 * stores the response in sessionData. verify reads that field, so it needs perform to have run
 * first. A matching status marks the item complete, persists state, and then either restarts the
 * flow or shows an error; any other status shows or throws an error.
 */
package app.core;

import java.util.Hashtable;

public class SessionRestoreTask extends BaseTask {
    private Hashtable<String, Object> sessionData;
    private ActivationResult account;


    public SessionRestoreTask(AppContext2 screen, ActivationResult account) {
        this.context = screen;
        this.account = account;
    }

    @Override
    protected void perform() throws ActivationException {
        AuthFlow step = ((AuthFlow) SetupFlowController.getInstance().getCurrentStep());
        OptionsProfile options = ((SettingsHolder) step.currentSettings).getProfile();

        RemoteCall remoteCall = RemoteCall.getInstance();
        sessionData = remoteCall.execute(account, options);

        if (isCancelled()) { /* no-op */
        }
    }

    @Override
    protected void verify() throws ActivationException {
        AuthFlow step = (AuthFlow) SetupFlowController.getInstance().getCurrentStep();
        OptionsProfile options = ((SettingsHolder) step.currentSettings).getProfile();

        // A null response leaves both status and errorCode null, which leads to the exception
        // branch below.
        String status = sessionData != null ? (String) sessionData.get(Strings.get(3582)) : null;
        String errorCode = sessionData != null ? (String) sessionData.get(Strings.get(3583)) : null;

        if (status != null && Strings.get(3584).equals(status)) {
            SetupFlowController.getInstance().getCurrentItem().setCompleted(true);
            SyncManager.getInstance().persist();

            step.prepareNext();

            boolean hasActivationConfig = !options.getStore().isEmpty();

            // The restart happens when the error code is empty or the store is empty. The error is
            // shown only when both exist, and in that case the step is marked finished.
            if (CryptoUtil.isEmpty(errorCode) || !hasActivationConfig) {
                SetupFlowController.getInstance().attachView(context);
                SetupFlowController.getInstance().restart();
            } else {
                context.show(ErrorMapper.toMessage(errorCode));
                step.finished = true;
            }

        } else {
            // With no error code, the failure is raised as an ActivationException carrying the
            // label text for key. With an error code, it is only shown and the method returns
            // normally.
            if (errorCode == null) {
                String key = Strings.get(3585);
                throw new ActivationException(key, options.findLabel(key).getText());
            } else {
                context.show(ErrorMapper.toMessage(errorCode));
            }
        }
    }
}
