package app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavDebugTest {
    @Test
    public void debug() throws Exception {
        Launcher.prepareHost(RuntimeEnvironment.getApplication());
        AppRuntime.setCurrentActivity(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        try { SyncManager.getInstance().synchronize(); System.out.println("sync ok"); } catch (Throwable t) { t.printStackTrace(System.out); }
        try { SetupFlowController.getInstance().checkSession(false); System.out.println("check ok"); } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
