/*
 * Part of the stand-in server (see StandInServer): the transactions and secure-channel messages
 * waiting for the activated token, and the answers the app gives them. Two transactions are made
 * for a token the first time its list is asked for after its activation.
 * /transactions: the pending list for the credential in pair 1 (the list signature, or the id of a
 *   transaction the user rejects, which is then recorded as rejected and leaves the list). The
 *   list is the app's server-reply XML: root 1159 (with the XML marker 1974), list element 1249,
 *   one element 1254 a transaction (1251 id, 1252 name, 1253 secure-channel message) holding one
 *   element 1250 a data field (1256 value, 1257 index from 1; the first, the amount, has 1258
 *   enabled set to 1255, so the app shows it in bold).
 * /transactions/confirm: pair 1 the signature, pair 2 the transaction id: recorded as signed; the
 *   remaining list is answered.
 * /details: a function's handed-off result (238 the code): title 3696 and message 3697.
 * /channel: the answer to a secure-channel message (659 the message, 660 the response): recorded.
 * An unknown transaction is refused with code 3.
 */
package stub.server;

import app.core.Strings;

import com.cyvevex.digipass.sdk.obfuscated.Token;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TransactionCalls {

    static final String UNKNOWN_TRANSACTION = "3";

    /** One transaction waiting for the token's answer. */
    public static final class Transaction {
        public final String id;
        public final String name;
        public final String[] fields;

        Transaction(String id, String name, String... fields) {
            this.id = id;
            this.name = name;
            this.fields = fields;
        }
    }

    private static final Map<String, List<Transaction>> pending = new ConcurrentHashMap<>();
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<String[]> channelAnswers = Collections.synchronizedList(new ArrayList<>());

    private TransactionCalls() {
    }

    static void registerAll(StandInServer server) {
        pending.clear();
        answers.clear();
        channelAnswers.clear();
        TokenStore tokens = server.tokens();
        server.registerXml("/transactions", request -> list(tokens, request.get(1), null));
        server.registerXml("/transactions/confirm", request -> list(tokens, request.get(2), request.get(1)));
        server.register("/details", TransactionCalls::details);
        server.register("/channel", TransactionCalls::channel);
    }

    /** The answer recorded for a transaction: "signed " and the signature, or "rejected". */
    public static String answer(String transactionId) {
        return answers.get(transactionId);
    }

    /** The answers to secure-channel messages: message and response, in order. */
    public static List<String[]> channelAnswers() {
        return channelAnswers;
    }

    /** The transactions still waiting for the activated token. */
    public static synchronized List<Transaction> pendingFor(TokenStore tokens) {
        List<Transaction> list = new ArrayList<>();
        for (TokenStore.Token token : tokens.activated()) {
            list.addAll(pending.computeIfAbsent(token.serial, serial -> new ArrayList<>(List.of(
                    new Transaction(serial + "-1", "Transfer 250.00 EUR to ACME Ltd", "25000", "44556677"),
                    new Transaction(serial + "-2", "Transfer 1200.00 EUR to Unknown Corp", "120000", "99887766")))));
        }
        return list;
    }

    /**
     * Records an answer (a signature for transaction, or a rejection when credential names a
     * pending transaction), then writes the remaining list.
     */
    static synchronized String list(TokenStore tokens, String transaction, String signature)
            throws StandInServer.Refusal {
        List<Transaction> all = pendingFor(tokens);
        Transaction answered = null;
        for (Transaction candidate : all) {
            if (candidate.id.equals(transaction)) {
                answered = candidate;
            }
        }
        if (signature != null && answered == null) {
            throw new StandInServer.Refusal(UNKNOWN_TRANSACTION);
        }
        if (answered != null) {
            answers.put(answered.id, signature != null ? "signed " + signature : "rejected");
            for (List<Transaction> list : pending.values()) {
                list.remove(answered);
            }
            all.remove(answered);
        }
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(Strings.get(1159)).append(' ').append(Strings.get(1974)).append("=\"1\">");
        xml.append('<').append(Strings.get(1249)).append('>');
        for (Transaction item : all) {
            xml.append('<').append(Strings.get(1254)).append(' ').append(Strings.get(1251)).append("=\"").append(item.id)
                    .append("\" ").append(Strings.get(1252)).append("=\"").append(encode(item.name)).append("\">");
            for (int index = 0; index < item.fields.length; index++) {
                xml.append('<').append(Strings.get(1250)).append(' ').append(Strings.get(1256)).append("=\"")
                        .append(encode(item.fields[index])).append("\" ").append(Strings.get(1257)).append("=\"")
                        .append(index + 1).append('"');
                if (index == 0) {
                    xml.append(' ').append(Strings.get(1258)).append("=\"").append(Strings.get(1255)).append('"');
                }
                xml.append("/>");
            }
            xml.append("</").append(Strings.get(1254)).append('>');
        }
        xml.append("</").append(Strings.get(1249)).append('>');
        xml.append("</").append(Strings.get(1159)).append('>');
        return xml.toString();
    }

    static Map<String, String> details(StandInServer.Request request) {
        String code = request.get(238);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put(Strings.get(3696), code == null ? "No code received" : "Code " + code + " received");
        reply.put(Strings.get(3697), code == null ? "The function sent no result." : "The server accepted the code.");
        return reply;
    }

    static Map<String, String> channel(StandInServer.Request request) {
        channelAnswers.add(new String[] {request.get(659), request.get(660)});
        return new LinkedHashMap<>();
    }

    /**
     * A secure-channel challenge message for a token, as the token SDK stand-in reads it: kind 3,
     * the token's label (its serial) and the challenge text encrypted with the token's channel key.
     */
    public static String challengeMessage(TokenStore.Token token, String challenge) {
        return challengeMessage(token.serial, token.secret, challenge);
    }

    /** The same for the token of a serial number and seed. */
    public static String challengeMessage(String serial, byte[] seed, String challenge) {
        byte[] label = serial.getBytes(StandardCharsets.US_ASCII);
        byte[] channelKey = java.util.Arrays.copyOf(Token.sha256(seed, new byte[] {'C'}), 16);
        byte[] value = Token.ctr(channelKey, challenge.getBytes(StandardCharsets.US_ASCII));
        byte[] message = new byte[3 + label.length + value.length];
        message[0] = 3;
        message[2] = (byte) label.length;
        System.arraycopy(label, 0, message, 3, label.length);
        System.arraycopy(value, 0, message, 3 + label.length, value.length);
        return Token.hex(message);
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
