package app.core;

import android.net.Uri;

/**
 * Opens the app from a link that is no push notification: the flow starts as usual, and when it
 * starts an activation, the link's registration id, authorization code, activation password and
 * user id are handed to it as auto-launch values.
 */
public final class LaunchHandler {

    static final String REGISTRATION_ID = "registrationId";
    static final String AUTHORIZATION_CODE = "authorizationCode";
    static final String ACTIVATION_PASSWORD = "activationPassword";
    static final String USER_ID = "userId";

    private LaunchHandler() {
    }

    static void handleUri(String uriString) throws ActivationException {
        Uri uri = Uri.parse(uriString);
        SetupFlowController flow = SetupFlowController.getInstance();
        flow.handleStep(18);
        SetupStep step = flow.getCurrentStep();
        if (step instanceof AuthFlow && uri.isHierarchical()) {
            // The link's values are an online activation's: with no section chosen yet, the licence's
            // online section takes them.
            for (Object item : CatalogLoader.activeBundle().getLicenseInfo().getItems()) {
                if (((AuthFlow) step).currentSettings == null && item instanceof SettingsHolder
                        && ((SettingsHolder) item).getSettings().isOnlineActivation()) {
                    ((AuthFlow) step).currentSettings = item;
                }
            }
            ((AuthFlow) step).runCheck(uri.getQueryParameter(REGISTRATION_ID),
                    uri.getQueryParameter(AUTHORIZATION_CODE), uri.getQueryParameter(ACTIVATION_PASSWORD),
                    uri.getQueryParameter(USER_ID));
        }
    }
}
