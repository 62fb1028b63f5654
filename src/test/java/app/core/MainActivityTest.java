package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DPMOBESA.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Launcher.prepareHost(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static Keyed text(String name) {
        return new Keyed(name);
    }

    @Test
    public void startShowsTheSplashThenRendersTheConfiguredEula() throws Exception {
        View splash = activity.findViewById(R.id.splash_screen_image);
        assertNotNull(splash);
        assertNotNull(((ImageView) splash).getDrawable());

        Settings3 eula = PageBuilder.buildCounterPage();
        activity.show(eula);
        idle(200);
        // the document's title style puts its (hidden) prefix 169 before the title (ViewBuilder.applyTextStyle)
        assertEquals(Strings.get(169) + eula.getSerial(), ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.eula_text)).getText().length() > 0);
        assertNotNull(activity.findViewById(R.id.view_eula));
        assertTrue(activity.findViewById(R.id.command_ok).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.command_cancel).hasOnClickListeners());
        assertEquals(5, activity.getScreenId());
    }

    @Test
    public void aPageShowsItsHeaderWidgetsAndVisibleButtons() throws Exception {
        Settings3 page = new Settings3();
        page.setMode(44);
        page.setSerial("Sign in");
        page.setTrustStore(new Rgb(10, 20, 30));
        page.setKeyStore(new Rgb(200, 100, 50));
        page.setParameters(new RgbWithAlpha(1, 2, 3));
        page.addListener(new LabelSpec(null, text("Enter your password")));
        page.addListener(new InputSpec(2, new FieldRef("Password", "digits"), 8, true, true));
        page.addEntry(new ActionEntry(new ValidationException2("Back"), 0, true));
        page.addEntry(new ActionEntry(new ValidationException2("OK"), 17));
        activity.show(page);
        idle(200);

        TextView title = activity.findViewById(R.id.header_title);
        assertEquals("Sign in", title.getText().toString());
        assertEquals(Color.rgb(200, 100, 50), title.getCurrentTextColor());
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) activity.findViewById(R.id.header_container).getBackground()).getColor());
        ((EditText) activity.findViewById(R.id.field_password)).setText("4321");
        assertEquals("4321", activity.getInput(2));
        assertEquals(null, activity.findViewById(R.id.command_cancel));
        StyledButton ok = activity.findViewById(R.id.command_ok);
        assertEquals(17, ok.getCommandId());
        assertTrue(ok.hasOnClickListeners());
        assertEquals(44, activity.getScreenId());
    }

    @Test
    public void inputsKeepTheirLengthDigitsAndMask() {
        LinearLayout root = new LinearLayout(activity);
        ArrayList<View> spaced = new ArrayList<>();
        EditText pin = ViewBuilder.addInputField(activity, new InputSpec(2, new FieldRef("PIN", null), 4, true, true), root, true, spaced, null);
        pin.setText("123456");
        assertEquals("1234", pin.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, pin.getInputType());
        assertEquals(R.id.field_password, pin.getId());
        assertEquals("PIN", ((TextView) root.findViewById(R.id.title_field_password)).getText().toString());
        pin.getOnFocusChangeListener().onFocusChange(pin, true);
        assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
        pin.getOnFocusChangeListener().onFocusChange(pin, false);
        assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);

        EditText user = ViewBuilder.addInputField(activity, new InputSpec(4, new FieldRef("User", null), -1, false, false), root, false, spaced, null);
        user.getOnFocusChangeListener().onFocusChange(user, true);
        assertFalse(user.getTransformationMethod() instanceof PasswordTransformationMethod);
        user.setText("a user id longer than any pin");
        assertEquals("a user id longer than any pin", user.getText().toString());
        assertEquals(1, spaced.size());
    }

    @Test
    public void labelsBindTheirKeyAndCopyTheirValue() {
        Keyed serial = text("Serial");
        serial.setValue("SN-42");
        TextView label = ViewBuilder.createContextLabel(new LabelSpec(Strings.get(3103), serial, "Copied"));
        assertEquals(R.id.label_SerialNumber, label.getId());
        assertTrue(label.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("SN-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        TextView plain = ViewBuilder.createContextLabel(new LabelSpec("no such key", text("Plain")));
        assertEquals(View.NO_ID, plain.getId());
        assertFalse(plain.isLongClickable());
    }

    @Test
    public void hexColoursPadEachPart() {
        String pad = Strings.get(3251);
        assertEquals(Strings.get(3252) + pad + "1" + "2a" + "ff", ViewFactory.toHexColor(1, 0x2a, 0xff));
    }

    @Test
    public void anErrorBlocksItsCallerUntilDismissed() throws Exception {
        Thread caller = new Thread(() -> activity.show(new Result2("Failed", "code 7")));
        caller.start();
        idle(300);
        AlertDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown instanceof AlertDialog && "Failed\n\ncode 7".contentEquals(shadowOf((AlertDialog) shown).getMessage())) {
                dialog = (AlertDialog) shown;
            }
        }
        assertNotNull(dialog);
        assertTrue(caller.isAlive());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        caller.join(2000);
        assertFalse(caller.isAlive());
    }
}
