package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Server transactions and secure-channel messages: the format codecs and the message
 * parsing they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionTest {

    @Before
    public void setUp() {
        Bootstrap.init();
    }

    private static void assertRejected(Runnable parse) {
        try {
            parse.run();
            fail("accepted");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ErrorCodeException4);
        }
    }

    private interface Parse {
        Object run() throws ErrorCodeException4;
    }

    private static Runnable of(Parse parse) {
        return () -> {
            try {
                parse.run();
            } catch (ErrorCodeException4 e) {
                throw new RuntimeException(e);
            }
        };
    }

    @Test
    public void protocolCodecsRoundTripAndOnlyListedProtocolsAreServed() throws Exception {
        String text = "Pay 12,50 EUR to \u00c5se & co";
        for (int index = 0; index < 4; index++) {
            TextCodec codec = ProtocolRegistry.getEntry(ProtocolRegistry.getKeyAt(index));
            assertEquals(text, codec.decode(codec.encode(text)));
        }
        assertEquals("5061792031", ProtocolRegistry.getEntry(1).encode("Pay 1"));
        assertRejected(of(() -> ProtocolRegistry.getEntry(4)));
        assertRejected(of(() -> ProtocolRegistry.getKeyAt(4)));
        assertRejected(of(() -> ProtocolRegistry.getEntry(1).decode("5G")));
    }

    @Test
    public void descriptorsCheckTheirCharactersCodesAndParts() throws Exception {
        // The allowed character set is a hidden string: a body of its own characters parses,
        // with protocol 0 as the text itself.
        String allowed = Strings.get(460);
        FormatDescriptor plain = FormatDescriptor.parse(allowed, 0);
        assertEquals(allowed, plain.getText());
        assertRejected(of(() -> FormatDescriptor.parse(allowed + "\u00ff", 0)));
        assertRejected(of(() -> FormatDescriptor.parse(allowed, 4)));
        assertRejected(of(() -> new FormatDescriptor("x", 'Z')));

        FormatDescriptor signed = new FormatDescriptor("Pay 1", false, false, false, 'K', ' ', 1);
        assertEquals(Strings.get(458) + "K5061792031", signed.toString());
        ParsedFormat format = new ParsedFormat(Collections.singletonList(signed), 'L', 1);
        assertEquals('L', format.getType());
        assertEquals(Strings.get(628) + "L" + Strings.get(462) + Strings.get(458) + "K5061792031", format.toString());
        assertRejected(of(() -> new ParsedFormat(new ArrayList<FormatDescriptor>(), 'L', 0)));
    }

    static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    @Test
    public void challengeHeaderSelectsApplicationFlagsAndCodec() throws Exception {
        // Category 1, subtype 1, version 3; level (application) 2, count 1; online and approval
        // offered; protocol 0. The text is made of the allowed characters (a hidden string).
        String text = Strings.get(460);
        ChallengeInfo info = MessageParser.parseBlock("4A2160" + hex(text));
        assertEquals(2, info.getCode());
        assertEquals(1, info.getCount());
        assertTrue(info.isOnlineCapable() && info.hasApprovalOption() && !info.isApprovalRequired());
        assertEquals(2, info.getKind());
        assertEquals(text, ((FormatDescriptor) info.getPrimaryText()).getText());

        // A payload flag reads a length byte and that many bytes before the text.
        ChallengeInfo withPayload = MessageParser.parseBlock("4A2180" + "02ABCD" + hex(text));
        assertEquals(2, withPayload.getPayload().length);
        assertEquals(text, withPayload.getText());
    }

    @Test
    public void malformedChallengesAreRejected() {
        assertRejected(of(() -> MessageParser.parseBlock("")));
        assertRejected(of(() -> MessageParser.parseBlock("4A21G1")));
        assertRejected(of(() -> MessageParser.parseBlock("4A216")));
        assertRejected(of(() -> MessageParser.parseBlock("4A21")));
        // The protocol bits select codec 1 (hex), which can't decode an odd number of digits.
        assertRejected(of(() -> MessageParser.parseBlock("4A2101" + hex(Strings.get(460).substring(0, 5)))));
        // Characters outside the allowed set.
        assertRejected(of(() -> MessageParser.parseBlock("4A2100" + hex("x y"))));
    }
}
