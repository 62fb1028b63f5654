package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * The program start: AppRuntime, built by Robolectric from the manifest, runs every step
 * of onCreate; the record store it installs keeps the queue; an error met before any activity
 * exists is shown once one does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theManifestStartsAppRuntimeAndEveryStepRuns() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppRuntime);
        // The first failing step skips the rest, so the dispatcher that the last step makes for
        // this application shows that all of them ran.
        assertSame(app, ((ContextHolder) NotificationDispatcher.getInstance()).context);
    }

    /**
     * SyncManager over the installed KeyStoreBackend. Only the key's parts are given here: the
     * device fingerprint and the hidden key pair go through the white-box, which the placeholder
     * strings can't feed (-4207).
     */
    @Test
    public void aSavedQueueIsRestoredUnderTheSameKeys() throws Exception {
        SyncManager backend = SyncManager.getInstance();
        Launcher.giveKeyParts();
        SyncManager store = SyncManager.getInstance();
        store.synchronize();
        assertTrue(store.getRecordSet().getEntries().isEmpty());

        ConfigOptions record = new ConfigOptions();
        record.setVerbose(true);
        record.setProfileName("first");
        record.setTag("tag1");
        record.setBody(new byte[] {1, 2, 3});
        record.setPayload(new byte[] {4, 5});
        record.setCacheable(true);
        record.setRetryCount(2);
        record.setTimeoutSeconds(30);
        store.getRecordSet().addEntry(record);
        store.getRecordSet().setRetries(4);
        store.persist();

        SyncManager next = new Launcher.GivenKeyStore(backend);
        next.synchronize();
        assertEquals(4, next.getRecordSet().getRetries());
        assertEquals(1, next.getRecordSet().getEntries().size());
        ConfigOptions back = next.getRecordSet().getEntries().get(0);
        assertEquals("first", back.getProfileName());
        assertEquals("tag1", back.getTag());
        assertArrayEquals(new byte[] {1, 2, 3}, back.getBody());
        assertArrayEquals(new byte[] {4, 5}, back.getPayload());
        assertTrue(back.isCacheable());
        assertEquals(2, back.getRetryCount());
        assertEquals(30, back.getTimeoutSeconds());
    }

    @Test
    public void aStoreOpensOnlyUnderItsKeyAndAMissingOneStartsEmpty() throws Exception {
        SyncManager store = SyncManager.getInstance();
        store.writeValue("records", "key1");
        store.writeText("name", "value");
        store.writeBytes("data", new byte[] {1, 2});
        store.commitKey("key1");

        store.writeValue("records", "key1");
        assertEquals("value", store.readAll().get("name"));
        assertEquals(2, ((byte[]) store.readAll().get("data")).length);

        // Another key can't open it: the store is dropped and starts empty, for either key.
        store.writeValue("records", "key2");
        assertTrue(store.readAll().isEmpty());
        store.writeValue("records", "key1");
        assertTrue(store.readAll().isEmpty());

        store.writeValue("others", "key1");
        assertTrue(store.readAll().isEmpty());
    }

    @Test
    public void anErrorBeforeAnyActivityIsShownWhenOneAppears() {
        AppRuntime.setCurrentActivity(null);
        ErrorMessages.showErrorOnUiThread(new ActivationException("start failed"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntime.setCurrentActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("start failed", shadowOf(dialog).getMessage().toString());
    }
}
