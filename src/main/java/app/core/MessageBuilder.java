package app.core;

/**
 * The two-step (instance) activation's messages: the request of a call, the device token that
 * answers an instance-activation message, and the activation of the instance from the message the
 * server (or a scan) gave back.
 */
public class MessageBuilder {

    /** A copy of the step's request template with one placeholder filled. */
    public static ActivationResult buildRequest(DefaultConfig settings, String name, String value) {
        ActivationResult request = settings.getViewState().getServer().getRequest().newParams();
        StringUtil.replaceUrlParam(request, name, value);
        return request;
    }

    /** The token this device answers an instance-activation message with (shown, or sent by LoginTask). */
    public static String buildToken(PolicyConfig viewState, ParsedField message) throws ActivationException {
        TokenResult result = CryptoFacade.buildToken(message, CipherService.getInstance().getDeviceData(),
            message.value, (byte) 0, System.currentTimeMillis() / 1000);
        if (result.getStatus() != 0) {
            throw new ActivationException(CipherOps.describeErrorByMode(viewState, result.getStatus(), (byte) 0));
        }
        return result.getToken();
    }

    /**
     * Activates the instance: the current record gets the registration made from the message, the
     * user id becomes its tag, and the record set is saved.
     */
    public static void submit(DefaultConfig settings, ParsedField message, String serial, String registrationId,
            String userId) throws DecodeException, ActivationException {
        ConfigOptions item = SetupFlowController.getInstance().getCurrentItem();
        RegistrationResult result = CryptoFacade.createRegistration(message.value, serial, registrationId, null,
            null, CipherService.getInstance().getDeviceData(), item.getPayload());
        CipherOps.handleResultDetail(settings.getDataStore(), result, true, null, 0, (byte) 1);
        if (!CryptoUtil.isEmpty(userId)) {
            item.setTag(userId);
        }
        item.setBody(result.getRegistrationData());
        item.setVerbose(true);
        if (item.getProfileName() == null) {
            item.setProfileName(SyncManager.currentSessionOrDefault().getName());
        }
        SyncManager.getInstance().persist();
    }
}
