package app.core;

import com.cyvevex.digipass.sdk.obfuscated.Token;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The program's command path (SetupFlowController.handleStep) on the shipped configuration, with
 * a screen that records what the flows show, a token activated with PIN 1234 in an in-memory store,
 * and the stand-in server.
 */
final class FlowHarness implements AppContext2 {

    static final String PIN = "1234";
    static final String SERIAL = "SN00000001";

    final Map<Integer, String> inputs = new HashMap<>();
    volatile int screen = 1;
    volatile Settings3 page;
    volatile Result2 message;
    final ConfigOptions token = new ConfigOptions();
    final SetupFlowController flow;

    /** An in-memory store of the token records. */
    private static final class Store extends SyncManager {
        public void deleteEntry(String key) { }
        public void clearKey(String key) { }
        public void writeValue(String key, String value) { }
        public void writeBytes(String key, byte[] value) { }
        public void commitKey(String key) { }
        public void writeText(String key, String value) { }
        public Hashtable<String, Object> readAll() { return new Hashtable<>(); }
        public String currentKeySuffix() { return ""; }
    }

    FlowHarness() throws Exception {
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
        HttpTransport.install();
        SyncManager.instance = new Store();
        token.setBody(Token.activate(Token.newRecord(SERIAL, new byte[16]), PIN.getBytes(), PIN.length()));
        token.setPayload(new byte[8]);
        token.setDefaultLabel(SERIAL);
        SyncManager.getInstance().getRecordSet().addEntry(token);
        flow = SetupFlowController.getInstance();
        flow.setView(this);
        flow.setCurrentItem(token);
    }

    /** Sends a command as the screen does, and waits until the flow settles. */
    void command(int action) throws Exception {
        page = null;
        message = null;
        Thread thread = new Thread(() -> flow.handleStep(action));
        thread.start();
        thread.join(10000);
        for (int i = 0; i < 100 && page == null && message == null; i++) {
            Thread.sleep(50);
        }
    }

    /** The text of the page's row named by the hidden string id. */
    String row(int id) {
        for (LayoutItem item : page.getListeners()) {
            if (item instanceof LabelSpec && Strings.get(id).equals(((LabelSpec) item).getKey())) {
                return ((LabelSpec) item).getEntry().getText();
            }
        }
        return null;
    }

    @Override
    public void show(Settings3 shown) {
        screen = shown.getMode();
        page = shown;
    }

    @Override
    public void show(Result2 error) {
        message = error;
    }

    @Override
    public void show(NamedEntries entries) {
    }

    @Override
    public String getInput(int fieldId) {
        return inputs.get(fieldId);
    }

    @Override
    public int getScreenId() {
        return screen;
    }

    @Override
    public void setScreenId(int state) {
        screen = state;
    }

    @Override
    public void close() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showNotification(String language) {
    }
}
