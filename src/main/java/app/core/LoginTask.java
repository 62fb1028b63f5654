/*
 * Sends a login request built from five caller strings and feeds the reply into the current
 * activation flow. perform() writes the five values into the stored activation request, sends it
 * through RemoteCall and keeps the reply. verify() then reads that reply, so it only makes sense
 * after perform(). It saves a server-sent user id, turns a nonzero parse error into
 * ActivationException, and otherwise passes the payload and detail text to the current
 * ActivationFlow.
 */
package app.core;

import java.util.Hashtable;

/** Fills five request parameters, sends the request and hands the parsed response to the current flow. */
public class LoginTask extends BaseTask {
    private String firstParam, secondParam, thirdParam, fourthParam, fifthParam;
    private Hashtable<String, Object> response;

    /**
     * The context goes into the inherited context field; the five strings are kept in order as the
     * values for the five URL parameters.
     */
    public LoginTask(AppContext2 appContext, String firstParam, String secondParam, String thirdParam,
            String fourthParam, String fifthParam) {
        this.context = appContext;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.thirdParam = thirdParam;
        this.fourthParam = fourthParam;
        this.fifthParam = fifthParam;
    }

    @Override
    protected void perform() throws ActivationException {
        // The current step must be an AuthFlow whose settings are a DefaultConfig, or these casts
        // throw ClassCastException.
        DefaultSettings store = ((DefaultConfig) SetupFlowController.getInstance().getCurrentStep()
            .currentSettings).getDataStore();
        // The same request object goes to every replaceUrlParam call and then to execute; the
        // return values of replaceUrlParam are not used.
        ActivationResult request = store.getPrimarySection().getActivation().getActivationResult();
        StringUtil.replaceUrlParam(request, Strings.decode(3787), firstParam);
        StringUtil.replaceUrlParam(request, Strings.decode(3788), secondParam);
        StringUtil.replaceUrlParam(request, Strings.decode(3789), thirdParam);
        StringUtil.replaceUrlParam(request, Strings.decode(3790), fourthParam);
        StringUtil.replaceUrlParam(request, Strings.decode(3791), fifthParam);
        // Kept in a field for verify(), which reads it instead of calling again.
        response = RemoteCall.getInstance().execute(request, store);
    }

    @Override
    protected void verify() throws ActivationException {
        // Every lookup is guarded, so a null response yields null text, null detail and null user
        // id, and parseResponse then gets null.
        String responseText = response != null ? (String) response.get(Strings.decode(3792)) : null;
        String detail = null;
        if (response != null) {
            detail = (String) response.get(Strings.decode(3793));
        }
        String userId = response != null ? (String) response.get(Strings.decode(3794)) : null;
        // The user id is stored only when it is non-empty, and before the error check, so it is
        // kept even when parsing then reports an error.
        if (!CryptoUtil.isNullOrEmpty(userId))
            ObjectStore.putSessionObject(userId, ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER);
        ParsedResponse parsed = CryptoFacade.parseResponse(responseText);
        // For a nonzero code, the store is fetched again from the current step and the message
        // comes from describeErrorByMode with mode 1.
        if (parsed.getErrorCode() != 0) {
            DefaultSettings store = ((DefaultConfig) SetupFlowController.getInstance().getCurrentStep()
                .currentSettings).getDataStore();
            throw new ActivationException(
                CipherOps.describeErrorByMode(store, parsed.getErrorCode(), (byte) 1));
        }
        ((ActivationFlow) SetupFlowController.getInstance().getCurrentStep())
            .activateWithUserId(parsed.getPayload(), detail);
    }
}
