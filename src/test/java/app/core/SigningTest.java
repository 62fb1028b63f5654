package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cyvevex.digipass.sdk.obfuscated.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One-time passwords and signatures: the rules the functions rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SigningTest {

    @Before
    public void setUp() {
        Bootstrap.init();
    }

    /** A token record as activation data gives it: application 1 an OTP, 2 a signature of two fields. */
    private static DigipassMessage token() {
        return new DigipassMessage(Token.newRecord("SN00000001", new byte[16]));
    }

    @Test
    public void pinPolicyBoundsEachDataFieldOfTheApplication() {
        DigipassMessage message = token();
        LaunchRecord sign = new LaunchRecord();
        sign.setCount(2);
        assertEquals(2, message.findEntryByTag(sign.getTag()).getSize());
        assertEquals(1, PinPolicy.minLength(sign, message, 1));
        assertEquals(16, PinPolicy.maxLength(sign, message, 1));
        assertEquals(16, PinPolicy.levelFor(sign, message, 0));

        assertFalse(PinPolicy.isInvalid(sign, message, 0, "1"));
        assertFalse(PinPolicy.isInvalid(sign, message, 0, "1234567890123456"));
        assertTrue(PinPolicy.isInvalid(sign, message, 0, ""));
        assertTrue(PinPolicy.isInvalid(sign, message, 0, "12345678901234567"));
        assertTrue(PinPolicy.isInvalid(sign, message, 1, null));
        // The one-time password application takes no data fields.
        assertEquals(0, message.findEntryByTag(1).getSize());
    }

    /** The home page's commands open the functions: 100 the OTP, 102 the signature (101, the login code, is handed off). */
    private static String code(FlowHarness app, int function) throws Exception {
        app.command(function);
        assertEquals(6, app.screen);
        app.inputs.put(2, FlowHarness.PIN);
        app.command(17);
        assertEquals(18, app.screen);
        return app.row(3986);
    }

    @Test
    public void twoFunctionsGiveTheirOneTimePasswordsAfterThePin() throws Exception {
        FlowHarness app = new FlowHarness();
        String otp = code(app, 100);
        assertTrue(otp.matches("[0-9]{8}"));
        // The login code is handed off to the server (NavigationTest); its application gives another code.
        LaunchRecord login = (LaunchRecord) CatalogLoader.session().getCatalog().getItems().get(1);
        assertNotEquals(otp, CipherOps.buildResult(login, login.getId(), FlowHarness.PIN, null, false).getFirst());
    }

    @Test
    public void aWrongPinGivesTheAppsOwnError() throws Exception {
        FlowHarness app = new FlowHarness();
        app.command(100);
        app.inputs.put(2, "9999");
        app.command(17);
        assertEquals("Wrong PIN.", app.message.getMessage());
    }

    @Test
    public void aScannedDataFieldIsSignedAndMustFitItsBounds() throws Exception {
        FlowHarness app = new FlowHarness();
        app.command(102);
        assertEquals(17, app.screen);
        app.inputs.put(12, "12345678901234567");
        app.command(17);
        assertEquals(app.message.getMessage(), "The scanned document doesn't fit this function.", app.message.getMessage());

        app.inputs.put(12, "4711");
        app.command(17);
        assertEquals(6, app.screen);
        app.inputs.put(2, FlowHarness.PIN);
        app.command(17);
        assertTrue(app.row(3986).matches("[0-9]{8}"));
    }
}
