package app.core;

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
 * The program start (issue 4): AppRuntime, built by Robolectric from the manifest, runs every step
 * of onCreate; the record store it installs; an error met before any activity exists.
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
