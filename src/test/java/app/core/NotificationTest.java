package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvevex.dp4mobile.common.models.NotificationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.PushCalls;
import stub.server.StandInServer;
import stub.server.TokenStore;

/**
 * Push notifications through the program's start (AppRuntime, MainActivity): the push id reaches
 * the server, a notification intent opens its transaction, two stored notifications show the
 * chooser, and an intent without data stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;
    private TokenStore.Token token;
    private ConfigOptions record;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Launcher.prepareHost(app);
        StandInServer server = StandInServer.start();
        // An activated token: the server's activation data, activated by the token SDK as the
        // activation flow does, stored as the app stores its tokens.
        token = server.tokens().byRegistration("1000000001");
        record = new ConfigOptions();
        record.setProfileName("token");
        record.setVerbose(true);
        record.setCacheable(true);
        record.setBody(CryptoFacade.requestWithData(token.activationData(), null, null, null, "123456", null, null)
            .getPayload());
        record.setPayload(new byte[0]);
        SyncManager.getInstance().getRecordSet().addEntry(record);

        controller = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        controller.create().start().resume().visible().windowFocusChanged(true);
        settle(1500);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        dump("start");
        // A message the start shows waits for its answer; it is answered.
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown instanceof AlertDialog && shown.isShowing()) {
            ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(1000);
            dump("answered");
        }
    }

    private void dump(String where) {
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DBG " + where + " step=" + SetupFlowController.getInstance().getCurrentStep()
            + " stack=" + SyncManager.getInstance().getRecordSet().getStack().getAll().size()
            + " last=" + NotificationDispatcher.getLastNotification()
            + " fallback=" + record.getFallbackLabel() + " regs=" + PushCalls.registrations().keySet()
            + " dialog=" + (d == null ? null : d.isShowing() + " " + org.robolectric.Shadows.shadowOf(d)));
        if (d instanceof AlertDialog) {
            System.out.println("DBG msg " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " "
                + shadowOf((AlertDialog) d).getMessage() + " title=" + shadowOf((AlertDialog) d).getTitle());
        }
    }

    private String label() {
        return SyncManager.sessionFor(record).getLabel();
    }

    /** A notification's data for this token and a service code, as the server sends it. */
    private String data(String service) {
        return "00" + label() + "00" + service;
    }

    private static Intent push(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("dpmobesa://notification?data=" + data));
    }

    /** Hands an intent to the running activity, as Android does for a tapped notification. */
    private void deliver(Intent intent) throws InterruptedException {
        controller.pause();
        controller.newIntent(intent);
        controller.resume();
        settle(1500);
    }

    private void settle(long ms) throws InterruptedException {
        settleUntil(() -> false, ms);
    }

    private void settleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionCheckRegistersTheTokensPushIdWithTheServer() throws Exception {
        // The end of SetupFlowController.checkSession: the dispatcher AppRuntime installed asks the
        // push client for its id and reports it for each token.
        try {
            System.out.println("DBG ready=" + RuleChecks.areAllReady() + " enabled=" + CatalogLoader.activeBundle().getSecurityState().isEnabled()
                + " inst=" + NotificationDispatcher.getInstance());
        } catch (Throwable t) { t.printStackTrace(System.out); }
        NotificationDispatcher.reset();
        settleUntil(() -> record.getFallbackLabel() != null, 5000);
        dump("reg");

        PushCalls.Registration sent = PushCalls.registrations().get(label());
        assertNotNull(sent);
        // The server got the push id as a message of the token; the app kept the id it registered.
        ParsedField message = new ParsedField();
        message.value = sent.pushId;
        assertEquals(record.getFallbackLabel(),
            CryptoFacade.buildRecord(record.getBody(), record.getPayload(), message, null).getField().value);
    }

    @Test
    public void aTappedNotificationIsKeptForItsToken() throws Exception {
        try {
            controller.get().handleIntent(push(data("transactions")));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("after direct");
        deliver(push(data("transactions")));
        dump("after tap");

        NotificationModel kept = SyncManager.getInstance().getRecordSet().getStack().getCurrent();
        assertEquals(label(), kept.getDigipassId());
        assertEquals("transactions", kept.getApplicationName());
        assertEquals("A transaction waits for your signature.", kept.getMessage());
    }

    @Test
    public void twoStoredNotificationsShowTheChooser() throws Exception {
        deliver(push(data("transactions")));
        deliver(push(data("other")));
        assertEquals(2, SyncManager.getInstance().getRecordSet().getStack().getAll().size());

        // What the header's notification button does.
        controller.get().runOnUiThread(controller.get()::showNotificationChooser);
        settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(2, ((AlertDialog) dialog).getListView().getCount());
    }

    @Test
    public void anIntentWithoutDataStoresNothing() throws Exception {
        deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmobesa://notification")));

        assertTrue(SyncManager.getInstance().getRecordSet().getStack().getAll().isEmpty());
        assertFalse(SetupFlowController.getInstance().getCurrentStep() instanceof TransactionController);
    }
}
