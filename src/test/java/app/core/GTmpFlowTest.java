package app.core;

import com.cyvevex.digipass.sdk.obfuscated.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GTmpFlowTest {

    static class View implements AppContext2 {
        final Map<Integer, String> inputs = new HashMap<>();
        int screen;
        Object shown;
        public void show(Settings3 page) { shown = page; screen = page.getMode(); System.out.println("PROBE page " + page.getMode()); }
        public void show(Result2 error) { shown = error; System.out.println("PROBE message " + error.getMessage()); }
        public void show(NamedEntries entries) { shown = entries; }
        public String getInput(int id) { return inputs.get(id); }
        public int getScreenId() { return screen; }
        public void setScreenId(int s) { screen = s; }
        public void close() { System.out.println("PROBE close"); }
        public void refresh() { }
        public void showNotification(String l) { }
    }

    static class Store extends SyncManager {
        public void deleteEntry(String key) { }
        public void clearKey(String key) { }
        public void writeValue(String key, String value) { }
        public void writeBytes(String key, byte[] value) { }
        public void commitKey(String key) { }
        public void writeText(String key, String value) { }
        public Hashtable<String, Object> readAll() { return new Hashtable<>(); }
        public String currentKeySuffix() { return ""; }
    }

    @Test
    public void probe() throws Exception {
        Bootstrap.init();
        AssetSource.instance = new AssetSource() {
            @Override
            public InputStream openStream() throws ActivationException {
                try {
                    return RuntimeEnvironment.getApplication().getAssets().open(Resources2.getString(1855));
                } catch (IOException e) {
                    throw new ActivationException(Resources2.getString(1856), e);
                }
            }
        };
        AssetSource.getInstance().load();
        AppFlowController.install();
        SyncManager.instance = new Store();
        ConfigOptions token = new ConfigOptions();
        token.setBody(Token.activate(Token.newRecord("SN00000001", new byte[16]), "1234".getBytes(), 4));
        token.setPayload(new byte[8]);
        SyncManager.getInstance().getRecordSet().addEntry(token);
        SetupFlowController.getInstance().setCurrentItem(token);
        View view = new View();
        try {
            AuthFlowHandler otp = new AuthFlowHandler(view, 0);
            SetupFlowController.getInstance().setCurrentStep(otp);
            otp.start();
            Thread.sleep(1500);
            view.inputs.put(2, "1234");
            otp.onResult(17);
            Thread.sleep(1500);
            view.inputs.put(2, "9999");
            view.screen = 6;
            otp.onResult(17);
            Thread.sleep(1500);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
