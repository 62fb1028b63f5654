package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start command (see README): starts AppRuntime and MainActivity under Robolectric through
 * the manifest, with the manifest's permissions granted, then runs the commands of the script
 * file named by -Dscript (one a line: show, tap, type, back, menu, scan, intent, wait; # starts a
 * comment) and prints the screen after each to target/launcher.txt (or -Dout). Not a test: its
 * name keeps it out of surefire's default patterns; run it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private PrintWriter out;
    private ActivityController<? extends Activity> controller;
    private Activity main;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        out = new PrintWriter(new FileWriter(System.getProperty("out", "target/launcher.txt")), true);
        try {
            prepareHost(RuntimeEnvironment.getApplication());
            giveKeyParts();
            startServer();

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            controller = Robolectric.buildActivity(MainActivity.class, launch).create().start();
            main = controller.get();
            print("start (splash)");
            controller.resume().visible().windowFocusChanged(true);
            settle(1500);
            print("after start");

            List<String> lines = script == null ? List.of() : Files.readAllLines(Paths.get(script));
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String result;
                try {
                    result = execute(line);
                } catch (Throwable t) {
                    result = "failed: " + t;
                }
                settle(1000);
                print(line + (result == null ? "" : "  -> " + result));
            }
        } finally {
            out.close();
        }
    }

    /**
     * Grants the manifest's permissions and serves the system services the app asks for under
     * their placeholder names (each as the type the code casts it to): the host's part of the
     * placeholder names, as the shipped files are.
     */
    static void prepareHost(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowContextImpl host = Shadow.extract(app.getBaseContext());
        String[][] services = {
                {Context.WINDOW_SERVICE, "155"},
                {Context.LAYOUT_INFLATER_SERVICE, "157", "1601", "1620"},
                {Context.NOTIFICATION_SERVICE, "1614"},
                {Context.INPUT_METHOD_SERVICE, "1619", "4222"},
                {Context.CLIPBOARD_SERVICE, "4223"},
                {Context.TELEPHONY_SERVICE, "378"},
        };
        for (String[] service : services) {
            Object served = app.getSystemService(service[0]);
            for (int i = 1; i < service.length; i++) {
                host.setSystemService(Strings.get(Integer.parseInt(service[i])), served);
            }
        }
    }

    /**
     * The record store's key goes through the white-box cipher, whose hidden key parts the
     * placeholder strings can't give (-4207): as the tests do, the launcher gives the device part
     * and the suffix of the key, over the store the program installed.
     */
    static void giveKeyParts() {
        CipherService.instance = new DeviceOtpService() {
            @Override
            public String generateChallenge(String param) {
                return "device";
            }
        };
        new GivenKeyStore(SyncManager.getInstance());
    }

    /** The record store over a backend, with the key suffix given; it becomes SyncManager's instance. */
    static final class GivenKeyStore extends SyncManager {
        private final SyncManager backend;

        GivenKeyStore(SyncManager backend) {
            this.backend = backend;
            SyncManager.instance = this;
        }

        public void deleteEntry(String key) throws ActivationException { backend.deleteEntry(key); }
        public void clearKey(String key) throws ActivationException { backend.clearKey(key); }
        public void writeValue(String key, String value) throws ActivationException, CryptoException2 { backend.writeValue(key, value); }
        public void writeBytes(String key, byte[] value) throws ActivationException { backend.writeBytes(key, value); }
        public void commitKey(String key) throws ActivationException { backend.commitKey(key); }
        public void writeText(String key, String value) throws ActivationException { backend.writeText(key, value); }
        public java.util.Hashtable<String, Object> readAll() throws ActivationException { return backend.readAll(); }
        public String currentKeySuffix() { return "suffix"; }
    }

    /** Starts the stand-in server (stubs/) when its class is on the class path (-Dserver names it). */
    private void startServer() {
        String name = System.getProperty("server", "stub.server.StandInServer");
        try {
            Method start = Class.forName(name).getMethod("start");
            start.invoke(null);
            out.println("stand-in server " + name + " started");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            out.println("no stand-in server (" + name + ")");
        } catch (Exception e) {
            out.println("stand-in server failed: " + e + " " + e.getCause());
        }
    }

    private String execute(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).trim();
        switch (words[0]) {
            case "show":
                return null;
            case "tap":
                return tap(arg);
            case "type": {
                View view = find(words[1]);
                if (!(view instanceof EditText)) {
                    return "no input " + words[1];
                }
                view.requestFocus();
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                return null;
            }
            case "back": {
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    main.onBackPressed();
                }
                return null;
            }
            case "menu": {
                RoboMenu menu = new RoboMenu(main);
                main.onPrepareOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (arg.contentEquals(item.getTitle())) {
                        main.onOptionsItemSelected(item);
                        return null;
                    }
                }
                return "no menu item " + arg;
            }
            case "scan":
                return scan(arg);
            case "intent":
                // As Android delivers an intent to a running single-top activity: paused, the intent, resumed.
                controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg), main, main.getClass())).resume();
                return null;
            case "wait":
                settle(Long.parseLong(arg));
                return null;
            default:
                return "unknown command";
        }
    }

    private String tap(String what) {
        View view = find(what);
        if (view == null) {
            return "nothing shows " + what;
        }
        main.onUserInteraction();
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return null;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return null;
            }
        }
        return "not clickable: " + what;
    }

    /** Types the payload into the scanner stand-in MainActivity opened and hands back its answer. */
    private String scan(String payload) {
        Dialog dialog = dialog();
        View typed = dialog == null ? null : find(dialog.getWindow().getDecorView(), "field_mocked_qrcode_field");
        if (typed instanceof EditText) {
            ((EditText) typed).setText(payload);
            return tap(main.getString(android.R.string.ok));
        }
        return scan(main, payload) ? null : "no scanner open";
    }

    /** The scanner screen (the stand-in's activity) that main opened answers with payload; false when none is open. */
    static boolean scan(Activity main, String payload) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        Activity scanner = Robolectric.buildActivity(EntryActivity.class, started.intent).setup().get();
        ((EditText) scanner.findViewById(android.R.id.input)).setText(payload);
        scanner.findViewById(android.R.id.button1).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return true;
    }

    /** Runs the main looper and lets background work go on for about ms milliseconds. */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view whose R.id name or text is what: in the dialog when one shows, else on the screen. */
    private View find(String what) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), what);
        return found != null ? found : find(main.getWindow().getDecorView(), what);
    }

    /** The first visible view under view whose R.id name or text is what. */
    static View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.equals(idName(view)) || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String title) {
        out.println("== " + title);
        if (main.isFinishing()) {
            out.println("(the app has finished)");
            return;
        }
        print(main.findViewById(android.R.id.content), 0);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.println("-- dialog");
            print(dialog.getWindow().getDecorView(), 0);
        }
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth));
        String id = idName(view);
        if (id != null) {
            line.append(id).append(' ');
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = "*".repeat(shown.length());
            }
            if (shown.length() > 0) {
                line.append(" \"").append(shown).append('"');
            } else if (text.getHint() != null) {
                line.append(" [").append(text.getHint()).append(']');
            }
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }
}
