package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Activation: the rules the activation jobs rest on (stored values, server replies, the task that
 * runs a server call).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivationTest {

    @Before
    public void setUp() {
        Bootstrap.init();
        ObjectStore.clearSessionEntries();
        ObjectStore.clearPersistentEntries();
    }

    @After
    public void tearDown() {
        ObjectStore.clearSessionEntries();
        ObjectStore.clearPersistentEntries();
    }

    /** A message kept across the session is read back from the persistent list, not the session's. */
    @Test
    public void storedMessagesAreReadFromTheirOwnList() {
        Object kept = new Object();
        Object notified = new Object();
        ObjectStore.putPersistentObject(kept, ObjectStore.Type.SECURE_CHANNEL_MESSAGE);
        ObjectStore.putSessionObject(notified, ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.NOTIFICATION);

        assertSame(kept, ObjectStore.getPersistentObject(ObjectStore.Type.SECURE_CHANNEL_MESSAGE));
        assertSame(notified, ObjectStore.getSessionObject(ObjectStore.Type.SECURE_CHANNEL_MESSAGE));
        assertNull(ObjectStore.getPersistentObject(ObjectStore.Type.USER_ID));
    }

    /** Legacy replies keep every response key as sent; lines without a name are dropped. */
    @Test
    public void legacyReplyKeepsEveryKey() {
        String activationData = Strings.get(4519);
        Hashtable<String, Object> reply = LegacyParser.parse(
            activationData + "=0153\n" + Strings.get(4522) + " = user1\r\nno separator\n=orphan\n"
                + Strings.get(1975) + "=" + Strings.get(1921));

        assertEquals("0153", reply.get(activationData));
        assertEquals("user1", reply.get(Strings.get(4522)));
        assertEquals(Strings.get(1921), reply.get(Strings.get(1975)));
        assertEquals(3, reply.size());
    }

    /** Server result codes: success passes; 1922 takes the app's own text; others keep the server's or fill in the code. */
    @Test
    public void serverResultCodes() throws Exception {
        DetailedException texts = new DetailedException();
        texts.addEntry(Strings.get(1923), "Local message");
        texts.addEntry(Strings.get(1924), "Error " + Strings.get(1925));
        RemoteCall.checkResult(null, null, texts);
        RemoteCall.checkResult(Strings.get(1921), "ignored", texts);
        assertRefused(Strings.get(1922), "server text", texts, Strings.get(1923), "Local message");
        assertRefused("7", "server text", texts, Strings.get(1924), "server text");
        assertRefused("7", null, texts, Strings.get(1924), "Error 7");
    }

    private static void assertRefused(String code, String message, DetailedException texts, String key, String text) {
        try {
            RemoteCall.checkResult(code, message, texts);
            fail("code " + code + " accepted");
        } catch (ActivationException e) {
            assertEquals(key, e.getKey());
            assertEquals(text, e.getMessage());
        }
    }

    /** Typed codes and serials: empty and wrong-length values give the app's own errors. */
    @Test
    public void codeLengthRules() throws Exception {
        DetailedException texts = new DetailedException();
        texts.addEntry(Strings.get(4529), "Enter the code");
        texts.addEntry(Strings.get(4528), "The code has a wrong length");
        ActivationHelper2.validateCodeLength(texts, "1234567890", true);
        ActivationHelper2.validateCodeLength(texts, "1234567", false);
        try {
            ActivationHelper2.validateCodeLength(texts, "", true);
            fail("empty code accepted");
        } catch (ActivationException e) {
            assertEquals(Strings.get(4529), e.getKey());
        }
        try {
            ActivationHelper2.validateCodeLength(texts, "1234567", true);
            fail("short code accepted");
        } catch (ActivationException e) {
            assertEquals("The code has a wrong length", e.getMessage());
        }
    }

    /** A scanned online-activation code gives its four values in order; trailing text is refused. */
    @Test
    public void scannedActivationCodeIsParsedInOrder() throws Exception {
        String code = "01" + field("1000000001") + field("2000000001") + field("pass") + field("user1");

        DataBundle values = MessageParser.parseRecord(code);
        assertEquals("1000000001", values.getRegistrationId());
        assertEquals("2000000001", values.getAuthorizationCode());
        assertEquals("pass", values.getActivationPassword());
        assertEquals("user1", values.getUserId());

        try {
            MessageParser.parseRecord(code + "00");
            fail("trailing text accepted");
        } catch (ErrorCodeException4 expected) {
        }
    }

    /** A length-prefixed hex field of a scanned code. */
    private static String field(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%02x", (int) c));
        }
        return String.format("%02d", hex.length()) + hex;
    }

    /** A failed server call ends in the app's error message; a cancelled task does not go on. */
    @Test
    public void taskFailureShowsTheErrorAndCancelStopsTheContinuation() throws Exception {
        RecordingView view = new RecordingView();
        List<String> steps = new ArrayList<String>();

        BaseTask failing = new BaseTask() {
            @Override
            protected void perform() throws ActivationException {
                throw new ActivationException("key", "The server refused the activation.");
            }

            @Override
            protected void verify() {
                steps.add("continued");
            }
        };
        failing.context = view;
        failing.run("failing", "progress", "key");
        waitForTasks();
        assertEquals(1, view.errors.size());
        assertEquals("The server refused the activation.", view.errors.get(0).getMessage());
        assertTrue(steps.isEmpty());

        final Object gate = new Object();
        BaseTask cancelled = new BaseTask() {
            @Override
            protected void perform() throws ActivationException {
                synchronized (gate) {
                    BackgroundTask.cancelAll();
                }
            }

            @Override
            protected void verify() {
                steps.add("continued");
            }
        };
        cancelled.context = view;
        cancelled.run("cancelled", "progress", "key");
        waitForTasks();
        assertTrue(steps.isEmpty());
        assertEquals(1, view.errors.size());
        assertFalse(BackgroundTask.tasks.contains(cancelled));
    }

    private static void waitForTasks() throws InterruptedException {
        for (int i = 0; i < 200 && !BackgroundTask.tasks.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(20);
    }

    /** The screen as the flows see it, keeping what it was asked to show. */
    static class RecordingView implements AppContext2 {
        final List<Result2> errors = new ArrayList<Result2>();

        @Override
        public void show(Settings3 page) {
        }

        @Override
        public void show(Result2 error) {
            errors.add(error);
        }

        @Override
        public void show(NamedEntries entries) {
        }

        @Override
        public String getInput(int fieldId) {
            return null;
        }

        @Override
        public int getScreenId() {
            return 0;
        }

        @Override
        public void setScreenId(int state) {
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
}
