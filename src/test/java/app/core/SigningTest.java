package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvevex.digipass.sdk.obfuscated.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One-time passwords and signatures (issue 9): the rules the functions rest on.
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
}
