package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.DPMOBESA.R;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.dp4mobile.common.models.NotificationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/**
 * Navigation through the program's own start (AppRuntime and MainActivity from the manifest,
 * the shipped configuration, the stand-in server): the first screen, the EULA, activation, a function and
 * the settings menu's commands. A screen is told
 * by its state (the page's mode, ViewIdBinder's view code).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private ActivityController<? extends Activity> controller;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The record store's key parts are hidden data (-4207): given as the launcher gives them.
        Launcher.giveKeyParts();
        Launcher.prepareHost(RuntimeEnvironment.getApplication());
        // A start is a new process: the session values of an earlier test's activation are gone.
        ObjectStore.clearSessionEntries();
        try {
            Method start = Class.forName("stub.server.StandInServer").getMethod("start");
            start.invoke(null);
        } catch (ClassNotFoundException e) {
            // no stand-in server in this build
        }
        launch();
    }

    @After
    public void tearDown() {
        if (!main.isFinishing()) {
            controller.pause().stop();
        }
        // The next test starts a fresh server: no token activated, no transaction answered.
        stub.server.StandInServer.stop();
    }

    @SuppressWarnings("unchecked")
    private void launch() throws Exception {
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName("app.core.MainActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(mainClass, intent).create().start();
        main = controller.get();
        controller.resume().visible().windowFocusChanged(true);
        Launcher.settle(1500);
    }

    private int screen() {
        return ((AppContext2) main).getScreenId();
    }

    /** Clicks the view with this id, or else the one showing this text. */
    private void tap(int id, String text) throws InterruptedException {
        View view = main.findViewById(id);
        if (view == null || view.getVisibility() != View.VISIBLE) {
            view = Launcher.find(main.getWindow().getDecorView(), text);
        }
        assertNotNull("nothing shows " + text + " on screen " + screen(), view);
        main.onUserInteraction();
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Launcher.settle(1000);
    }

    @Test
    public void firstStartShowsTheEula() {
        assertEquals(5, screen());
    }

    @Test
    public void acceptedEulaIsNotShownAgain() throws Exception {
        tap(R.id.command_ok, "Accept");
        assertNotEquals(5, screen());

        controller.pause().stop().destroy();
        launch();
        assertNotEquals(5, screen());
    }

    /** Offline activation from the start: its section, serial, activation code and new PIN, then the home page. */
    @Test
    public void offlineActivationStoresATokenAndOpensTheHomePage() throws Exception {
        tap(R.id.command_ok, "Accept");
        assertEquals(21, screen());
        activate("1234567", "4826");

        assertNotNull(main.findViewById(R.id.view_actions));
        ConfigOptions token = SyncManager.getInstance().getRecordSet().getEntries().get(0);
        assertEquals("SEC1234567", new DigipassMessage(token).getLabel());
    }

    /** Offline activation without a new PIN: the error dialog shows the document's text for it, and no token is made. */
    @Test
    public void offlineActivationWithoutAPinShowsItsError() throws Exception {
        tap(R.id.command_ok, "Accept");
        activate("1234567", null);

        assertErrorShows("Type a new PIN.");
        assertEquals(9, screen());
    }

    /** A new PIN that breaks the rules (a run of digits, one digit repeated) shows its error; a fine one activates. */
    @Test
    public void offlineActivationWithAWeakPinShowsItsError() throws Exception {
        tap(R.id.command_ok, "Accept");
        activate("1234567", "1234");
        assertErrorShows("The PIN can't be a run of consecutive digits.");
        activate("1234567", "7777");
        assertErrorShows("The PIN can't be one digit repeated.");
        assertEquals(9, screen());

        activate("1234567", "2580");
        assertNotNull(main.findViewById(R.id.view_actions));
    }

    /**
     * Chooses the offline section (unless its page shows), types the activation page's serial, the 20-digit
     * activation code and the new PIN (none if null), then activates.
     */
    private void activate(String serial, String pin) throws InterruptedException {
        if (screen() == 21) {
            tap(0, Strings.get(169) + "Activate offline");
        }
        ((android.widget.EditText) main.findViewById(R.id.field_sns)).setText(serial);
        ((android.widget.EditText) main.findViewById(R.id.field_activation_code)).setText("12345678901234567890");
        if (pin != null) {
            ((android.widget.EditText) main.findViewById(R.id.field_password)).setText(pin);
        }
        tap(R.id.command_ok, "Activate");
    }

    /**
     * Online activation from the start: the online section's registration id and authorization code go to the
     * server, whose token takes the new PIN; the home page shows, the token is stored and gives a one-time password.
     */
    @Test
    public void onlineActivationStoresTheServersTokenAndOpensTheHomePage() throws Exception {
        tap(R.id.command_ok, "Accept");
        activateOnline("1000000001", "2000000001");
        enterPin("4826", "Activate");

        assertNotNull(main.findViewById(R.id.view_actions));
        ConfigOptions token = SyncManager.getInstance().getRecordSet().getEntries().get(0);
        assertEquals("SN00000001", new DigipassMessage(token).getLabel());
        tap(0, Strings.get(169) + "One-time password");
        enterPin("4826", "OK");
        assertNotNull(main.findViewById(R.id.view_result));
    }

    /**
     * Transactions from the home page with a token activated online: the PIN, then the server's two pending
     * transactions; approving one sends its signature and the list shows the other; rejecting that one records the
     * rejection and returns home.
     */
    @Test
    public void transactionsAreListedApprovedAndRejected() throws Exception {
        tap(R.id.command_ok, "Accept");
        activateOnline("1000000001", "2000000001");
        enterPin("4826", "Activate");
        tap(0, Strings.get(169) + "Transactions");
        enterPin("4826", "OK");
        assertNotNull(main.findViewById(R.id.view_pending_transaction));

        tap(0, "Transfer 250.00 EUR to ACME Ltd");
        // Each data row has its own look: the amount, which the server marks, in bold, the account beside it not.
        assertNotNull(Launcher.find(main.getWindow().getDecorView(), Strings.get(169) + "25000"));
        assertNotNull(Launcher.find(main.getWindow().getDecorView(), "44556677"));
        ((android.widget.EditText) main.findViewById(R.id.field_password)).setText("4826");
        tap(0, Strings.get(169) + "Approve");
        assertTrue(stub.server.TransactionCalls.answer("SN00000001-1").startsWith("signed "));
        assertNull(Launcher.find(main.getWindow().getDecorView(), "Transfer 250.00 EUR to ACME Ltd"));

        tap(0, "Transfer 1200.00 EUR to Unknown Corp");
        tap(0, Strings.get(169) + "Reject");
        assertEquals("rejected", stub.server.TransactionCalls.answer("SN00000001-2"));
        assertNotNull(main.findViewById(R.id.view_actions));
    }

    /** Online activation with a wrong authorization code: the server refuses it (code 2), and the app says so. */
    @Test
    public void onlineActivationWithAWrongCodeShowsTheRefusal() throws Exception {
        tap(R.id.command_ok, "Accept");
        activateOnline("1000000001", "2000000002");
        assertErrorShows("The server refused the activation (code 2).");
    }

    /**
     * Online activation without a registration id: nothing stored to fall back on, the request carries the app's
     * placeholder for a missing value, which names no token of the server (code 1); the page stays.
     */
    @Test
    public void onlineActivationWithoutARegistrationIdShowsItsError() throws Exception {
        tap(R.id.command_ok, "Accept");
        activateOnline("", "2000000001");
        assertErrorShows("The server refused the activation (code 1).");
        assertEquals(10, screen());
    }

    /** Chooses the online section, types the registration id and authorization code, then activates. */
    private void activateOnline(String registrationId, String authorizationCode) throws InterruptedException {
        tap(0, Strings.get(169) + "Activate online");
        ((android.widget.EditText) main.findViewById(R.id.field_identifier)).setText(registrationId);
        ((android.widget.EditText) main.findViewById(R.id.field_authorization_code)).setText(authorizationCode);
        tap(R.id.command_ok, "Activate");
    }

    /** Types the PIN into the page's PIN field, then taps its button. */
    private void enterPin(String pin, String button) throws InterruptedException {
        ((android.widget.EditText) main.findViewById(R.id.field_password)).setText(pin);
        tap(R.id.command_ok, button);
    }

    /** The error dialog shown last has this text; then its OK closes it, as the user would. */
    private static void assertErrorShows(String text) throws InterruptedException {
        android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(Launcher.find(error.getWindow().getDecorView(), text));
        closeError();
    }

    /** Taps OK on the error dialog shown last; the command that showed it goes on. */
    private static void closeError() throws InterruptedException {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.settle(500);
    }

    /** The activated token is stored: a new start opens the home page with it. */
    @Test
    public void activatedTokenIsThereAfterARestart() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        controller.pause().stop().destroy();
        SetupFlowController.getInstance().setCurrentItem(null);
        SyncManager.getInstance().getRecordSet().getEntries().clear();
        launch();
        assertNotNull(main.findViewById(R.id.view_actions));
        assertEquals("SEC1234567", SyncManager.currentSessionOrDefault().getLabel());
    }

    /** A function of the home page after offline activation: the PIN page, then its code. */
    @Test
    public void functionOfTheActivatedTokenShowsItsCode() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        tap(0, Strings.get(169) + "One-time password");
        enterPin("4826", "OK");
        assertNotNull(Launcher.find(main.getWindow().getDecorView(), "Code"));
        assertNotNull(main.findViewById(R.id.view_result));
    }

    /** Signing a transaction: the scanned data field and the PIN give its signature; another value gives another. */
    @Test
    public void signingAScannedValueShowsItsSignature() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        String first = signature("123456");
        main.onBackPressed();
        Launcher.settle(1000);
        assertNotEquals(first, signature("654321"));
    }

    /** Taps the signing function, scans the data, types the PIN and reads the signature shown. */
    private String signature(String data) throws Exception {
        tap(0, Strings.get(169) + "Sign a transaction");
        assertTrue(Launcher.scan(main, data));
        Launcher.settle(1000);
        enterPin("4826", "OK");
        android.view.ViewGroup result = main.findViewById(R.id.view_result);
        return ((android.widget.TextView) result.getChildAt(1)).getText().toString();
    }

    /** A function with details (the login code): its code is handed off, and the server's title and message for it show. */
    @Test
    public void functionWithDetailsShowsTheServersAnswer() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        tap(0, Strings.get(169) + "Login code");
        enterPin("4826", "OK");
        Launcher.settle(1000);
        android.widget.TextView shown = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(shown.getText().toString().matches("Code [0-9]{8} received\nServer: The server accepted the code."));
    }

    /** Back on the home page (its exit) leaves the app. */
    @Test
    public void backOnTheHomePageLeavesTheApp() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        main.onBackPressed();
        Launcher.settle(1000);
        assertTrue(main.isFinishing());
    }

    /** A function's input page left idle for the idle timeout (300 s by default, 3 here) returns to the home page. */
    @Test
    public void idleFunctionPageReturnsHome() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        CatalogLoader.activeBundle().hasOverride().getTimeouts().setSeconds(3);
        tap(0, Strings.get(169) + "One-time password");
        assertNotNull(main.findViewById(R.id.view_input_parameter));
        Launcher.settle(4000);
        assertNotNull(main.findViewById(R.id.view_actions));
    }

    /** The header's settings button of the activated home page opens the settings menu. */
    @Test
    public void settingsButtonOpensTheSettingsMenu() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        tap(R.id.header_settings, "Settings");
        assertNotNull(main.findViewById(R.id.view_application_settings));
        assertNotNull(Launcher.find(main.getWindow().getDecorView(), Strings.get(169) + "Token information"));
    }

    /** Settings, token information: the token's serial number; back returns to the settings menu. */
    @Test
    public void tokenInformationShowsTheSerialNumber() throws Exception {
        openSettingsPage("Token information", R.id.view_digipass_info, "SEC1234567");
        backToTheSettingsMenu();
    }

    /** Opens a command of the settings menu and checks its page and one of its texts. */
    private void openSettingsPage(String command, int page, String text) throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + command);
        assertNotNull(main.findViewById(page));
        assertNotNull(Launcher.find(main.getWindow().getDecorView(), text));
    }

    private void backToTheSettingsMenu() throws InterruptedException {
        main.onBackPressed();
        Launcher.settle(1000);
        assertNotNull(main.findViewById(R.id.view_application_settings));
    }

    /** Settings, provider information: the provider's text from the document. */
    @Test
    public void providerInformationShowsTheProvidersText() throws Exception {
        openSettingsPage("Provider information", R.id.view_provider_info,
                "This token is issued by your service provider.");
    }

    /** Settings, help: the help page's texts, one a row; back returns to the settings menu. */
    @Test
    public void helpShowsItsPage() throws Exception {
        openSettingsPage("Help", R.id.view_settings_offline_help,
                "The settings menu shows the token's information and its commands.");
        backToTheSettingsMenu();
    }

    /**
     * Settings, language: the page lists the shipped document (named by the title it gives); choosing it returns to
     * the settings menu and stores its asset name as the chosen title, which a new start reads back.
     */
    @Test
    public void languageChoiceIsStoredAndThereAfterARestart() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + "Language");
        assertNotNull(main.findViewById(R.id.view_language_selection));
        tap(0, "Activation");
        assertNotNull(main.findViewById(R.id.view_application_settings));

        controller.pause().stop().destroy();
        SyncManager.getInstance().getRecordSet().setTitle(null);
        launch();
        assertEquals(Strings.get(1855), SyncManager.getInstance().getRecordSet().getTitle());
    }

    /** Settings, change password: the current PIN and a new one; the function then takes the new PIN. */
    @Test
    public void changePasswordReplacesThePin() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + "Change password");
        ((android.widget.EditText) main.findViewById(R.id.field_old_password)).setText("4826");
        ((android.widget.EditText) main.findViewById(R.id.field_new_password)).setText("1357");
        tap(R.id.command_ok, "Change");
        main.onBackPressed();
        Launcher.settle(1000);

        tap(0, Strings.get(169) + "One-time password");
        enterPin("1357", "OK");
        assertNotNull(main.findViewById(R.id.view_result));
    }

    /**
     * Settings, reactivate: an active token's activation code has twice the template's length, so the
     * 20-digit code is refused and the token kept; the 40-digit one replaces the token.
     */
    @Test
    public void reactivationReplacesTheToken() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + "Reactivate");
        assertEquals(21, screen());
        activate("7654321", "4826");
        closeError();
        assertEquals(9, screen());
        assertEquals("SEC1234567", SyncManager.currentSessionOrDefault().getLabel());

        ((android.widget.EditText) main.findViewById(R.id.field_activation_code))
                .setText("1234567890123456789012345678901234567890");
        tap(R.id.command_ok, "Activate");
        assertEquals("SEC7654321", SyncManager.currentSessionOrDefault().getLabel());
    }

    /** Settings, set the time: the picked time is stored as the clock's shift, which the codes use. */
    @Test
    public void settingTheTimeStoresTheClockShift() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + "Set the time");
        assertNotNull(main.findViewById(R.id.view_synchronize_time_manual));
        android.widget.DatePicker picker = PickerView.getDatePicker();
        picker.updateDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth() + 1);
        tap(R.id.command_ok, "Set");

        assertNotNull(main.findViewById(R.id.view_application_settings));
        long shift = SetupFlowController.getInstance().getDuration();
        assertTrue("shift " + shift, Math.abs(shift - 86400) < 120);
    }

    /**
     * Settings, synchronise the time: the server's clock replaces a shift set by hand; with the server
     * stopped, the app's own message says it can't be reached.
     */
    @Test
    public void synchronisingTheTimeTakesTheServersClock() throws Exception {
        settingTheTimeStoresTheClockShift();
        tap(0, Strings.get(169) + "Synchronise the time");
        assertNotNull(main.findViewById(R.id.view_application_settings));
        assertTrue(Math.abs(SetupFlowController.getInstance().getDuration()) < 120);

        stub.server.StandInServer.stop();
        tap(0, Strings.get(169) + "Synchronise the time");
        android.widget.TextView error = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(error.getText().toString().startsWith("The server can't be reached"));
    }

    /** A start with a stored token registers its push id with the server, and the id is stored. */
    @Test
    public void startWithATokenRegistersItForPushMessages() throws Exception {
        activatedTokenIsThereAfterARestart();
        Launcher.settle(3000);
        assertNotNull(stub.server.PushCalls.registrations().get("SEC1234567"));
        String pushId = main.getSharedPreferences("push.client", 0).getString("registration.id", null);
        assertEquals(pushId, SyncManager.getInstance().getRecordSet().getEntries().get(0).getFallbackLabel());
    }

    /** Settings, rename: the typed name is the token's, kept in the store. */
    @Test
    public void renameStoresTheTokensName() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + "Rename");
        ((android.widget.EditText) main.findViewById(R.id.field_instance_name)).setText(" Work ");
        tap(R.id.command_ok, "Rename");

        assertEquals("Work", SyncManager.getInstance().getRecordSet().getEntries().get(0).getProfileName());
    }

    /** Settings, rename with a blank name: the error dialog shows the document's text for it. */
    @Test
    public void renameWithoutANameShowsItsError() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        tap(0, Strings.get(169) + "Rename");
        ((android.widget.EditText) main.findViewById(R.id.field_instance_name)).setText("  ");
        tap(R.id.command_ok, "Rename");

        assertErrorShows("Type a name.");
    }

    /** Settings, delete: the only token is removed and the activation starts again. */
    @Test
    public void deleteRemovesTheTokenAndStartsTheActivation() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        ConfigOptions token = SyncManager.getInstance().getRecordSet().getEntries().get(0);
        tap(0, Strings.get(169) + "Delete");
        assertFalse(SyncManager.getInstance().getRecordSet().getEntries().contains(token));
        assertEquals(21, screen());
    }

    /**
     * Settings, token derivation, begun behind the licence check that hides its menu entry (the shipped
     * licence stays unlicensed): the licence's profile names the token's first application, as a single
     * licence's row does, and the command is sent as the entry would. The PIN gives the derived code; OK
     * returns to the settings.
     */
    @Test
    public void tokenDerivationShowsTheDerivedCode() throws Exception {
        settingsButtonOpensTheSettingsMenu();
        ((ConnectionOptions) CatalogLoader.activeBundle().getLicense().getItems().get(0)).getSession().setPriority(1);
        SetupFlowController.getInstance().handleStep(19);
        Launcher.settle(1000);
        enterPin("4826", "Derive");
        assertNotNull(main.findViewById(R.id.view_re_token_derivation));
        assertNotNull(Launcher.find(main.getWindow().getDecorView(), "Derived code"));

        tap(R.id.command_ok, "OK");
        assertNotNull(main.findViewById(R.id.view_application_settings));
    }

    /** Delivers a VIEW intent as Android does to the running activity: paused, the intent, resumed. */
    private void deliver(String uri) throws InterruptedException {
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri), main, main.getClass())).resume();
        Launcher.settle(1500);
    }

    /** The autolaunch link with a registration id and authorization code runs the online activation: PIN, home page. */
    @Test
    public void autolaunchLinkActivatesOnline() throws Exception {
        tap(R.id.command_ok, "Accept");
        deliver("dpmobesa://activate?registrationId=1000000002&authorizationCode=2000000002");
        enterPin("4826", "Activate");

        assertNotNull(main.findViewById(R.id.view_actions));
        assertEquals("SN00000002", SyncManager.currentSessionOrDefault().getLabel());
    }

    /** A push notification for the activated token, naming the transaction service, opens that service's PIN page. */
    @Test
    public void notificationOfTheTokenOpensItsTransactions() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        deliver("dpmobesa://notification?data=00SEC123456700transactions");
        assertNotNull(main.findViewById(R.id.view_tds_list_input_parameter));
    }

    /** A message of the token's secure channel, as hex: type, no flags, label length, label, the encrypted text. */
    private static String channelMessage(ConfigOptions token, int type, String text) {
        ParsedField field = CryptoFacade.buildResponse(token.getBody(), token.getPayload(), text, (byte) type,
                "SEC1234567").getResponse();
        return String.format("%02x000a", type) + TransactionTest.hex("SEC1234567") + field.value;
    }

    /** A challenge of the token's secure channel: application 1, online, approval offered and required. */
    private static String challenge(ConfigOptions token) {
        return channelMessage(token, 3, "4A1170" + TransactionTest.hex(Strings.get(460)));
    }

    /** The message's page takes the PIN; answering sends the response to the server, which records it. */
    private void answerSendsTheResponse() throws InterruptedException {
        assertNotNull(main.findViewById(R.id.view_secure_channel_action_input_parameter));
        int answers = stub.server.TransactionCalls.channelAnswers().size();
        enterPin("4826", Strings.get(169) + "Answer");
        Launcher.settle(1000);
        assertEquals(answers + 1, stub.server.TransactionCalls.channelAnswers().size());
        assertTrue(stub.server.TransactionCalls.channelAnswers().get(answers)[1].matches("[0-9]{8}"));
        assertNotNull(main.findViewById(R.id.view_actions));
    }

    /** The home page's secure message: a scanned challenge and the PIN send its response. */
    @Test
    public void scannedChallengeSendsItsResponse() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        tap(0, Strings.get(169) + "Secure message");
        assertTrue(Launcher.scan(main, challenge(SyncManager.getInstance().getRecordSet().getEntries().get(0))));
        Launcher.settle(1000);
        answerSendsTheResponse();
    }

    /** A scanned message that isn't the token's hex shows the app's error for it. */
    @Test
    public void malformedScannedMessageShowsItsError() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        tap(0, Strings.get(169) + "Secure message");
        assertTrue(Launcher.scan(main, "zz"));
        Launcher.settle(1000);
        assertErrorShows("The message can't be read.");
    }

    /**
     * A scanner error shows the app's message with its code, and the UI thread goes on (a wait for the dialog on it
     * lasts until the timeout interrupts it).
     */
    @Test(timeout = 60000)
    public void scannerErrorShowsItsCode() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        tap(0, Strings.get(169) + "Secure message");
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        long start = System.currentTimeMillis();
        shadowOf(main).receiveResult(scanner, 2, new Intent().putExtra(Strings.get(1633), new QRCodeScannerSDKException(7)));
        assertTrue("the UI thread waited for the dialog", System.currentTimeMillis() - start < 20000);
        Launcher.settle(1000);
        String shown = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.startsWith("The code can't be scanned (error 7)."));
    }

    /**
     * A secure notification (encrypted for the token) names the secure-channel account and carries its message, a
     * challenge: the account's page asks for the PIN, and the response is sent.
     */
    @Test
    public void secureNotificationSendsItsResponse() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        ConfigOptions token = SyncManager.getInstance().getRecordSet().getEntries().get(0);
        String separator = Strings.get(2140);
        String payload = java.util.Base64.getEncoder().encodeToString(("1" + separator + "channel" + separator
                + challenge(token)).getBytes());
        deliver("dpmobesa://notification?data=" + channelMessage(token, 0, payload));
        answerSendsTheResponse();
    }

    /** A notification whose data is too short names no token: nothing opens, and the settings page (showHome) shows. */
    @Test
    public void notificationWithoutItsDataShowsTheMenu() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        deliver("dpmobesa://notification?data=00SEC");
        assertNotNull(main.findViewById(R.id.view_application_settings));
    }

    /** Two stored notifications: the header's notification button offers both, and a choice opens its service. */
    @Test
    public void twoStoredNotificationsShowTheChooser() throws Exception {
        offlineActivationStoresATokenAndOpensTheHomePage();
        NotificationDispatcher.saveModel(new NotificationModel("SEC1234567", "first", "transactions"));
        NotificationDispatcher.saveModel(new NotificationModel("SEC1234567", "second", "transactions"));
        tap(R.id.header_settings, "Settings");
        tap(R.id.header_notification, "");

        android.app.AlertDialog chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        org.robolectric.Shadows.shadowOf(chooser).clickOnItem(0);
        Launcher.settle(1500);
        assertNotNull(main.findViewById(R.id.view_tds_list_input_parameter));
    }

    @Test
    public void decliningTheEulaLeavesTheApp() throws Exception {
        tap(R.id.command_cancel, "Decline");
        assertTrue(main.isFinishing());
    }
}
