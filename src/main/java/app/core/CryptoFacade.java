/*
 * Forwards cryptographic and activation requests to the SDK's internal classes and returns their
 * result objects as they come, except where status codes are translated. Methods that take a
 * secret come in pairs. The CharSequence form converts the secret with String.getBytes() and calls
 * its raw twin with those bytes and secret.length(), or 0 when the secret is null. It then hands
 * the byte array to CryptoUtil.wipe before returning. Raw forms fill the internal calls' other
 * slots with fixed null and false arguments. The WithMode forms pass their mode byte and true
 * where the plain forms pass (byte) 0 and false.
 */
package app.core;

/** Thin wrappers over the SDK's internal operations; secret text is turned into bytes and wiped after use. */
public final class CryptoFacade {

    /**
     * Returns whatever f.a produces for value; this method checks and converts nothing itself.
     */
    public static long normalizeLong(long value) {
        return com.cyvevex.digipass.sdk.obfuscated.f.a(value);
    }

    public static MessageResult encryptMessage(String firstText, String secondText, CharSequence input, String thirdText, CharSequence secret, String fourthText, byte[] extraBytes) {
        // This stays null when secret is null. The raw call then gets a null array with length 0,
        // and wipe is afterwards called with null.
        byte[] secretBytes = null;
        // getBytes() with no argument encodes with the platform default charset, so the bytes the
        // SDK receives for the same text depend on that setting.
        if (secret != null) secretBytes = secret.toString().getBytes();
        // The length passed is secret.length(), a count of chars taken from the CharSequence, not
        // from the byte array.
        MessageResult result = encryptMessageRaw(firstText, secondText, input, thirdText, secretBytes, secret != null ? secret.length() : 0, fourthText, extraBytes);
        // The wipe comes only after the raw call has returned, so the bytes stay intact for the
        // whole call.
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    /**
     * The internal call gets null and two false flags between secretLength and fourthText, the
     * same fixed trio that encryptMessageWithKeyRaw passes.
     */
    public static MessageResult encryptMessageRaw(String firstText, String secondText, CharSequence input, String thirdText, byte[] secretBytes, int secretLength, String fourthText, byte[] extraBytes) {
        return com.cyvevex.digipass.sdk.obfuscated.a.a(firstText, secondText, input, thirdText, secretBytes, secretLength, null, false, false, fourthText, extraBytes);
    }

    /**
     * The secret is handled as in encryptMessage; this method differs only in taking four leading
     * strings, with input placed after them.
     */
    public static MessageResult encryptMessageWithKey(String firstText, String secondText, String thirdText, String fourthText, CharSequence input, CharSequence secret, String fifthText, byte[] extraBytes) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        MessageResult result = encryptMessageWithKeyRaw(firstText, secondText, thirdText, fourthText, input, secretBytes, secret != null ? secret.length() : 0, fifthText, extraBytes);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static MessageResult encryptMessageWithKeyRaw(String firstText, String secondText, String thirdText, String fourthText, CharSequence input, byte[] secretBytes, int secretLength, String fifthText, byte[] extraBytes) {
        return com.cyvevex.digipass.sdk.obfuscated.a.a(firstText, secondText, thirdText, fourthText, input, secretBytes, secretLength, null, false, false, fifthText, extraBytes);
    }

    public static MessageResult encryptRecord(byte[] firstBytes, byte[] secondBytes, ParsedField field, CharSequence secret, String text) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        // The secret is converted and wiped the same way here, while field travels with the two
        // byte arrays to the raw call.
        MessageResult result = encryptRecordRaw(firstBytes, secondBytes, field, secretBytes, secret != null ? secret.length() : 0, text);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static MessageResult encryptRecordRaw(byte[] firstBytes, byte[] secondBytes, ParsedField field, byte[] secretBytes, int secretLength, String text) {
        // The two slots after secretLength are always null and false here.
        return com.cyvevex.digipass.sdk.obfuscated.d_2.a(firstBytes, secondBytes, field, secretBytes, secretLength, null, false, text);
    }

    /**
     * This method takes no secret, so there is nothing to convert or wipe, and mode and value
     * reach the internal call as given.
     */
    public static TokenResult buildToken(ParsedField field, String firstText, String secondText, byte mode, long value) {
        return com.cyvevex.digipass.sdk.obfuscated.d_2.a(field, firstText, secondText, mode, value);
    }

    public static DerivedResult deriveText(byte[] firstBytes, byte[] secondBytes, CharSequence secret, String text) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        // Same pattern again: the char count, or 0 for a null secret, goes with the bytes into
        // deriveBytes.
        DerivedResult result = deriveBytes(firstBytes, secondBytes, secretBytes, secret != null ? secret.length() : 0, text);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static DerivedResult deriveBytes(byte[] firstBytes, byte[] secondBytes, byte[] secretBytes, int secretLength, String text) {
        return com.cyvevex.digipass.sdk.obfuscated.c.a(firstBytes, secondBytes, secretBytes, secretLength, text);
    }

    /**
     * This leads to computeBytes, whose last two arguments are (byte) 0 and false.
     * computeTextWithMode instead reaches computeBytesWithMode, which passes the caller's mode and
     * true.
     */
    public static ErrorWithStrings computeText(byte[] firstBytes, byte[] secondBytes, CharSequence secret, long value, int option, String text) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorWithStrings result = computeBytes(firstBytes, secondBytes, secretBytes, secret != null ? secret.length() : 0, value, option, text);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static ErrorWithStrings computeTextWithMode(byte[] firstBytes, byte[] secondBytes, CharSequence secret, long value, int option, String text, byte mode) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorWithStrings result = computeBytesWithMode(firstBytes, secondBytes, secretBytes, secret != null ? secret.length() : 0, value, option, text, mode);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static ErrorWithStrings computeRecord(byte[] firstBytes, byte[] secondBytes, ParsedField field, CharSequence secret, long value, int option, String text) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorWithStrings result = computeRecordRaw(firstBytes, secondBytes, field, secretBytes, secret != null ? secret.length() : 0, value, option, text);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static ErrorWithStrings computeRecordWithMode(byte[] firstBytes, byte[] secondBytes, ParsedField field, CharSequence secret, long value, int option, String text, byte mode) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorWithStrings result = computeRecordRawWithMode(firstBytes, secondBytes, field, secretBytes, secret != null ? secret.length() : 0, value, option, text, mode);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    /**
     * This call ends with (byte) 0 and false; computeRecordRawWithMode differs only by passing
     * mode and true in those two places.
     */
    public static ErrorWithStrings computeRecordRaw(byte[] firstBytes, byte[] secondBytes, ParsedField field, byte[] secretBytes, int secretLength, long value, int option, String text) {
        return com.cyvevex.digipass.sdk.obfuscated.d_2.a(firstBytes, secondBytes, field, secretBytes, secretLength, null, false, value, option, text, (byte) 0, false);
    }

    public static ErrorWithStrings computeRecordRawWithMode(byte[] firstBytes, byte[] secondBytes, ParsedField field, byte[] secretBytes, int secretLength, long value, int option, String text, byte mode) {
        return com.cyvevex.digipass.sdk.obfuscated.d_2.a(firstBytes, secondBytes, field, secretBytes, secretLength, null, false, value, option, text, mode, true);
    }

    public static ErrorWithStrings computeBytes(byte[] firstBytes, byte[] secondBytes, byte[] secretBytes, int secretLength, long value, int option, String text) {
        // The internal call has three optional pairs before text, and all three are null with
        // false here. The pair after text is also null with false, followed by the mode byte and
        // flag.
        return com.cyvevex.digipass.sdk.obfuscated.b.a(firstBytes, secondBytes, value, option, secretBytes, secretLength, null, false, null, false, null, false, text, null, false, (byte) 0, false);
    }

    public static ErrorWithStrings computeBytesWithMode(byte[] firstBytes, byte[] secondBytes, byte[] secretBytes, int secretLength, long value, int option, String text, byte mode) {
        return com.cyvevex.digipass.sdk.obfuscated.b.a(firstBytes, secondBytes, value, option, secretBytes, secretLength, null, false, null, false, null, false, text, null, false, mode, true);
    }

    public static ErrorWithStrings computeTextStrings(byte[] firstBytes, byte[] secondBytes, String[] items, CharSequence secret, long value, int option, String text) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorWithStrings result = computeStrings(firstBytes, secondBytes, items, secretBytes, secret != null ? secret.length() : 0, value, option, text);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static ErrorWithStrings computeTextStringsWithMode(byte[] firstBytes, byte[] secondBytes, String[] items, CharSequence secret, long value, int option, String text, byte mode) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorWithStrings result = computeStringsWithMode(firstBytes, secondBytes, items, secretBytes, secret != null ? secret.length() : 0, value, option, text, mode);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static ErrorWithStrings computeStrings(byte[] firstBytes, byte[] secondBytes, String[] items, byte[] secretBytes, int secretLength, long value, int option, String text) {
        // This is the same as computeBytes, except that the third optional pair carries items with
        // true.
        return com.cyvevex.digipass.sdk.obfuscated.b.a(firstBytes, secondBytes, value, option, secretBytes, secretLength, null, false, null, false, items, true, text, null, false, (byte) 0, false);
    }

    public static ErrorWithStrings computeStringsWithMode(byte[] firstBytes, byte[] secondBytes, String[] items, byte[] secretBytes, int secretLength, long value, int option, String text, byte mode) {
        return com.cyvevex.digipass.sdk.obfuscated.b.a(firstBytes, secondBytes, value, option, secretBytes, secretLength, null, false, null, false, items, true, text, null, false, mode, true);
    }

    public static DataException2 checkPair(byte[] firstBytes, byte[] secondBytes, CharSequence secret, CharSequence otherSecret, String text) {
        byte[] secretBytes = null;
        byte[] otherSecretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        // secretLength is taken before the second secret is converted. Each secret is handled on
        // its own, so either may be null and then counts as length 0.
        int secretLength = secret != null ? secret.length() : 0;
        if (otherSecret != null) otherSecretBytes = otherSecret.toString().getBytes();
        DataException2 result = checkRaw(firstBytes, secondBytes, secretBytes, secretLength, otherSecretBytes, otherSecret != null ? otherSecret.length() : 0, text);
        // Both arrays are wiped, the first then the second, only after checkRaw has returned.
        CryptoUtil.wipe(secretBytes);
        CryptoUtil.wipe(otherSecretBytes);
        return result;
    }

    public static DataException2 checkRaw(byte[] firstBytes, byte[] secondBytes, byte[] secretBytes, int secretLength, byte[] otherSecretBytes, int otherSecretLength, String text) {
        return com.cyvevex.digipass.sdk.obfuscated.c.a(firstBytes, secondBytes, secretBytes, secretLength, otherSecretBytes, otherSecretLength, text);
    }

    public static ErrorCodeException2 computeWithTwo(byte[] firstBytes, byte[] secondBytes, CharSequence secret, long value, int option, String firstText, String secondText) {
        byte[] secretBytes = null;
        if (secret != null) secretBytes = secret.toString().getBytes();
        ErrorCodeException2 result = computeWithTwoRaw(firstBytes, secondBytes, secretBytes, secret != null ? secret.length() : 0, value, option, firstText, secondText);
        CryptoUtil.wipe(secretBytes);
        return result;
    }

    public static ErrorCodeException2 computeWithTwoRaw(byte[] firstBytes, byte[] secondBytes, byte[] secretBytes, int secretLength, long value, int option, String firstText, String secondText) {
        // The two strings are passed swapped: secondText comes before firstText in the internal
        // call, so reordering them here changes what the SDK receives.
        return com.cyvevex.digipass.sdk.obfuscated.b.a(firstBytes, secondBytes, value, option, secretBytes, secretLength, null, false, secondText, firstText);
    }

    public static ParsedResponse parseResponse(String text) {
        // LoginTask.verify passes the server's response text here, and that text is null when no
        // response was stored.
        return com.cyvevex.digipass.sdk.obfuscated.g.a(text);
    }

    public static RecordResult buildRecord(byte[] firstBytes, byte[] secondBytes, ParsedField field, String text) {
        return com.cyvevex.digipass.sdk.obfuscated.d_2.a(firstBytes, secondBytes, field, text);
    }

    public static ResponseException buildResponse(byte[] firstBytes, byte[] secondBytes, String firstText, byte mode, String secondText) {
        return com.cyvevex.digipass.sdk.obfuscated.d_2.a(firstBytes, secondBytes, firstText, mode, secondText);
    }

    public static ValueResult findValue(byte[] firstBytes, byte[] secondBytes) {
        // The third argument is always null; only the two byte arrays come from the caller.
        return com.cyvevex.digipass.sdk.obfuscated.f.a(firstBytes, secondBytes, null);
    }

    // Translates the status codes of the operation into this facade's codes
    public static BinaryPayload mapStatus(byte firstMode, byte secondMode, byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes) {
        // The codes -4201 through -4206 each become the code 150 higher, so -4203 gives -4053.
        // -4207 gives -4059 instead. 0 stays 0, and any other code, positive ones included,
        // becomes -4999.
        CipherResult cipherResult = CryptoUtil.runOperation(firstMode, secondMode, firstBytes, secondBytes, thirdBytes);
        int code;
        switch (cipherResult.getCode()) {
            case 0: code = 0; break;
            case -4207: code = -4059; break;
            case -4206: code = -4056; break;
            case -4205: code = -4055; break;
            case -4204: code = -4054; break;
            case -4203: code = -4053; break;
            case -4202: code = -4052; break;
            case -4201: code = -4051; break;
            default: code = -4999; break;
        }
        // The result's data is carried over unchanged whatever the code was, the -4999 case
        // included.
        return new BinaryPayload(code, cipherResult.getData());
    }

    public static BinaryPayload mapStatus(byte mode, byte[] data) {
        // This two-argument form knows only 0, -4205 and -4201. So -4203 becomes -4999 here, while
        // the five-argument form turns it into -4053.
        CipherResult cipherResult = CryptoUtil.runSingleOperation(mode, data);
        int code;
        switch (cipherResult.getCode()) {
            case -4205: code = -4055; break;
            case -4201: code = -4051; break;
            case 0: code = 0; break;
            default: code = -4999; break;
        }
        return new BinaryPayload(code, cipherResult.getData());
    }

    public static BinaryPayload mapStatusAlt(byte firstMode, byte secondMode, byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes) {
        // The table is the same as in the five-argument mapStatus, and only the CryptoUtil
        // operation run differs. The two tables are separate, so a change to one does not reach
        // the other.
        CipherResult cipherResult = CryptoUtil.runAlternateOperation(firstMode, secondMode, firstBytes, secondBytes, thirdBytes);
        int code;
        switch (cipherResult.getCode()) {
            case 0: code = 0; break;
            case -4207: code = -4059; break;
            case -4206: code = -4056; break;
            case -4205: code = -4055; break;
            case -4204: code = -4054; break;
            case -4203: code = -4053; break;
            case -4202: code = -4052; break;
            case -4201: code = -4051; break;
            default: code = -4999; break;
        }
        return new BinaryPayload(code, cipherResult.getData());
    }

    /**
     * Offline activation (serial number and activation code) or reset of the activation codes,
     * on the document's token template (the flow's, as SyncManager's fallback session reads it).
     * The key id, the encryption key, the registration code, the device binding and the item's
     * payload don't enter the token here.
     */
    public static ServerResponse request(String keyId, String serial, String activationCode, String encryptionKey,
            String registrationCode, String password, String binding, byte[] itemPayload) {
        // The template is the stored next challenge of the active bundle's storage, read fresh on
        // every call.
        String template = CatalogLoader.activeBundle().getStorage().getNextChallenge();
        // A null stored challenge skips CryptoUtil.decode and is handed on as null rather than
        // decoded.
        return com.cyvevex.digipass.sdk.obfuscated.Activation.activateOffline(
                template == null ? null : CryptoUtil.decode(template), serial, activationCode, password);
    }

    /** Online activation with the activation data the server sent. */
    public static ServerResponse requestWithData(String activationData, String challenge, String erc, String digipassData,
            String password, String binding, byte[] itemPayload) {
        return com.cyvevex.digipass.sdk.obfuscated.Activation.activate(activationData, password);
    }

    /** Multi-device ("instance") registration with the activation data. */
    public static RegistrationResult createRegistration(String activationData, String erc, String first, String second,
            String password, String binding, byte[] itemPayload) {
        return com.cyvevex.digipass.sdk.obfuscated.Activation.register(activationData, password);
    }

    /** Parses a token record (or body) and the item's payload. */
    public static ParsedResult parse(byte[] record, byte[] payload) {
        return com.cyvevex.digipass.sdk.obfuscated.Activation.parse(record, payload);
    }

    /** Decrypts a secure notification's field with the token of the record. */
    public static ResponseResult decryptPayload(byte[] body, byte[] payload, ParsedField field, String binding) {
        return com.cyvevex.digipass.sdk.obfuscated.Activation.decryptPayload(body, payload, field);
    }
}
