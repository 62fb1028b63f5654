package app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavDebugTest {
    @Test
    public void debug() throws Exception {
        CipherService.instance = new DeviceOtpService() {
            @Override
            public String generateChallenge(String param) { return "device"; }
        };
        final SyncManager backend = SyncManager.getInstance();
        new SyncManager() {
            { SyncManager.instance = this; }
            public void deleteEntry(String key) throws ActivationException { backend.deleteEntry(key); }
            public void clearKey(String key) throws ActivationException { backend.clearKey(key); }
            public void writeValue(String key, String value) throws ActivationException, CryptoException2 { backend.writeValue(key, value); }
            public void writeBytes(String key, byte[] value) throws ActivationException { backend.writeBytes(key, value); }
            public void commitKey(String key) throws ActivationException { backend.commitKey(key); }
            public void writeText(String key, String value) throws ActivationException { backend.writeText(key, value); }
            public java.util.Hashtable<String, Object> readAll() throws ActivationException { return backend.readAll(); }
            public String currentKeySuffix() { return "suffix"; }
        };
        Launcher.prepareHost(RuntimeEnvironment.getApplication());
        final MainActivity m = org.robolectric.Robolectric.buildActivity(MainActivity.class).create().get();
        AppRuntime.setCurrentActivity(m);
        SetupFlowController.getInstance().setView(m);
        Thread t = new Thread(() -> {
            try { SetupFlowController.getInstance().checkSession(false); System.out.println("check ok"); } catch (Throwable e) { e.printStackTrace(System.out); }
            try { System.out.println("page " + PageBuilder.buildCounterPage().getMode()); } catch (Throwable e) { e.printStackTrace(System.out); }
            try { SetupFlowController.getInstance().resumeFlow(); System.out.println("resume ok"); } catch (Throwable e) { e.printStackTrace(System.out); }
        });
        t.start();
        t.join(5000);
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
        t.join(3000);
        System.out.println("done");
    }
}
