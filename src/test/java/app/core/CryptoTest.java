package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's crypto wrappers: digest and block-cipher dispatch against known vectors, the status
 * codes and their translation, the white-box checks, and the password rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoTest {

    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void setUp() {
        Bootstrap.init();
    }

    @Test
    public void digestTypeTwoIsSha1AcrossBlocks() {
        CipherResult result = CryptoUtil.digest((byte) 2, ABC);
        assertEquals(0, result.getCode());
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", CryptoUtil.toHex(result.getData()));
        // 56 bytes: the length no longer fits the first block, so padding spills into a second.
        byte[] twoBlocks = "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq".getBytes(StandardCharsets.US_ASCII);
        assertEquals("84983E441C3BD26EBAAE4AA1F95129E5E54670F1",
                CryptoUtil.toHex(CryptoUtil.digest((byte) 2, twoBlocks).getData()));
    }

    @Test
    public void digestRejectsMissingInputAndUnknownType() {
        assertEquals(-4205, CryptoUtil.digest((byte) 2, null).getCode());
        assertEquals(-4201, CryptoUtil.digest((byte) 5, ABC).getCode());
        // The facade keeps those two codes in its own range and folds the rest.
        assertEquals(-4055, CryptoFacade.mapStatus((byte) 2, null).getCode());
        assertEquals(-4051, CryptoFacade.mapStatus((byte) 0, ABC).getCode());
        assertEquals(0, CryptoFacade.mapStatus((byte) 2, ABC).getCode());
    }

    @Test
    public void tripleDesThreeKeyEcbAndTwoKeyCbc() {
        byte[] key3 = CryptoUtil.fromHex("0123456789ABCDEF23456789ABCDEF01456789ABCDEF0123");
        byte[] plain = "The quick brown fox jump".getBytes(StandardCharsets.US_ASCII);
        CipherResult ecb = CryptoUtil.encrypt((byte) 2, (byte) 1, key3, null, plain);
        assertEquals("1CCF23869D09333ECCE21C8112256FE668D5C05DD9B6B900", CryptoUtil.toHex(ecb.getData()));
        assertArrayEquals(plain, CryptoUtil.decrypt((byte) 2, (byte) 1, key3, null, ecb.getData()).getData());

        // A 16-byte key reuses the first key as the third.
        byte[] key2 = CryptoUtil.fromHex("0123456789ABCDEFFEDCBA9876543210");
        byte[] iv = CryptoUtil.fromHex("1234567890ABCDEF");
        byte[] text = "Now is the time for all ".getBytes(StandardCharsets.US_ASCII);
        CipherResult cbc = CryptoUtil.encrypt((byte) 2, (byte) 2, key2, iv, text);
        assertEquals("F85D4AB92066789E1D0430671F28AE7AB9627D35385D2E24", CryptoUtil.toHex(cbc.getData()));
        assertArrayEquals(text, CryptoUtil.decrypt((byte) 2, (byte) 2, key2, iv, cbc.getData()).getData());
    }

    @Test
    public void cipherFailuresGiveCodes() {
        byte[] key = new byte[16];
        // A partial last block fails at the final step: -4299, which the facade folds to -4999.
        assertEquals(-4299, CryptoUtil.encrypt((byte) 2, (byte) 2, key, new byte[8], new byte[12]).getCode());
        assertEquals(-4999, CryptoFacade.mapStatus((byte) 2, (byte) 2, key, new byte[8], new byte[12]).getCode());
        // Missing data: -4205, which the facade maps to -4055 in both directions.
        assertEquals(-4055, CryptoFacade.mapStatus((byte) 2, (byte) 2, key, null, null).getCode());
        assertEquals(-4055, CryptoFacade.mapStatusAlt((byte) 2, (byte) 2, key, null, null).getCode());
    }

    @Test
    public void whiteBoxChecksKeyAndData() {
        byte[] key = new byte[16];
        assertEquals(-4205, CryptoUtil.compute(key, null).getCode());
        assertEquals(-4206, CryptoUtil.compute(key, new byte[0]).getCode());
        assertEquals(-4232, CryptoUtil.compute(null, ABC).getCode());
        assertEquals(-4207, CryptoUtil.compute(new byte[3], ABC).getCode());
        // Counter mode: decrypting the output gives the input back, whatever the tables hold.
        CipherResult sealed = CryptoUtil.compute(key, ABC);
        assertEquals(0, sealed.getCode());
        assertArrayEquals(ABC, CryptoUtil.decrypt(key, sealed.getData()).getData());
        // A hidden key pair of the app is 3 bytes long here, so the hex operation fails.
        try {
            HexOperations.hexOperation(Strings.get(2149), Strings.get(2150));
            fail();
        } catch (ActivationException expected) {
            assertEquals(CipherOps.describeErrorCode(-4207), expected.getMessage());
        }
    }

    @Test
    public void statusIsDescribedByTheConfiguration() {
        DetailedException config = new DetailedException();
        config.addEntry("-4030", "Wrong password");
        NameValuePair described = CipherOps.describeErrorByMode(config, -4030, (byte) 0);
        assertEquals("-4030", described.getName());
        assertEquals("Wrong password", described.getValue());
        // Without an entry the generic description of the code is used.
        assertEquals(CipherOps.describeErrorCode(-4023),
                CipherOps.describeErrorResult(config, new DataException2(-4023), 0).getValue());
        try {
            CipherOps.handleResult(config, new ServerResponse(-4030, null), false, 0, (byte) 0);
            fail();
        } catch (ActivationException expected) {
            assertEquals("Wrong password", expected.getMessage());
        }
    }

    @Test
    public void passwordRulesRejectRepeatsAndRuns() throws ActivationException {
        DetailedException dialog = new DetailedException();
        dialog.addEntry("same", "All the same");
        dialog.addEntry("run", "A run");
        assertRejected("7777", "same", dialog);
        assertRejected("3456", "run", dialog);
        assertRejected("6543", "run", dialog);
        CipherOps.checkFieldRules("3457", "same", "run", dialog, false);
        CipherOps.checkFieldRules("7777", "same", "run", dialog, true);
    }

    private static void assertRejected(String password, String key, DetailedException dialog) {
        try {
            CipherOps.checkFieldRules(password, "same", "run", dialog, false);
            fail(password);
        } catch (ActivationException expected) {
            assertEquals(dialog.find(key).getText(), expected.getMessage());
        }
    }

    @Test
    public void serviceEncryptsUnderAPassword() throws ActivationException {
        CipherService service = new CipherService() {
            @Override public String getOtpKey() { return null; }
            @Override public String getDeviceId() { return "device"; }
            @Override public String generateResponse(String label) { return null; }
            @Override public String getStoredKey() { return null; }
            @Override public String generateChallenge(String param) { return null; }
        };
        byte[] pin = "123456".getBytes(StandardCharsets.US_ASCII);
        byte[] sealed = service.encrypt(pin, "password", (byte) 3);
        // A random IV of one block, then the padded PIN: one more block.
        assertEquals(32, sealed.length);
        assertArrayEquals(pin, service.decrypt(sealed, "password", (byte) 3));
        assertArrayEquals(pin, service.decrypt(service.encrypt(pin, "password", (byte) 2), "password", (byte) 2));
    }
}
