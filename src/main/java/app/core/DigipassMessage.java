package app.core;

/**
 * Wraps a parsed record. Every constructor parses at once and fails on a non-zero status.
 */
public class DigipassMessage {
    private ParsedResult parsed;

    public DigipassMessage(byte[] record) {
        this.parsed = parse(record, null);
    }

    private ParsedResult parse(byte[] record, byte[] payload) {
        ParsedResult result =
            CryptoFacade.parse(record, payload);
        // A non-zero status becomes an ActivationException, thrown unchecked so constructors need
        // not declare it.
        if (result.getStatus() != 0) {
            String message =
                CipherOps.describeErrorCode(result.getStatus());
            // thrown without being declared
            throw sneakyThrow(new ActivationException(message));
        }
        return result;
    }

    public static byte[] decodeRecord(String encoded)
            throws ActivationDataException {
        validateFormat(encoded);
        int bodyLength;
        // A fourth character at '8' or above, including any hex letter, selects the
        // length-prefixed form. Bytes 2 and 3 give a big-endian body length plus 4 bytes. Example:
        // bytes 01 00 give 256 + 4 = 260 bytes, or 520 hex characters.
        if ((byte) (encoded.charAt(3) - 48) >= 8) {
            byte[] prefix =
                CryptoUtil.hexToBytes(encoded.substring(0, 8));
            bodyLength =
                ((prefix[2] & 0xFF) << 8) + (prefix[3] & 0xFF) + 4;
        } else {
            // Other records have a fixed 56-byte body, which is 112 hex characters.
            bodyLength = 56;
        }
        // Two hex characters per byte. Anything beyond the body is not decoded here.
        int required = 2 * bodyLength;
        if (encoded.length() < required) {
            throw new ActivationDataException(-4018);
        }
        return CryptoUtil.hexToBytes(encoded.substring(0, required));
    }

    private static void validateFormat(String encoded)
            throws ActivationDataException {
        if (encoded == null) {
            throw new ActivationDataException(-4017);
        }
        if (!CryptoUtil.isHex(encoded)) {
            throw new ActivationDataException(-4019);
        }
        int len = encoded.length();
        // At least five characters are required because charAt(3) is read next.
        if (len <= 4) {
            throw new ActivationDataException(-4018);
        }
        // Records with a fourth digit of 7 or below must have one of four exact lengths. All
        // others must be between 205 and 1738 characters.
        if ((byte) (encoded.charAt(3) - 48) <= 7) {
            if (len != 146 && len != 142 && len != 166 && len != 158) {
                throw new ActivationDataException(-4018);
            }
            return;
        }
        if (len < 205 || len > 1738) {
            throw new ActivationDataException(-4018);
        }
    }

    public static String extractText(String encoded)
            throws ActivationDataException {
        byte[] decoded = decodeRecord(encoded);
        int offset, charStep;
        // Newer records read 7 consecutive characters. Older ones read 14 and keep positions 1, 3,
        // ... 13. In both cases reading starts right after the hex decoded by decodeRecord.
        if (decoded[1] > 7) {
            offset = 0;
            charStep = 1;
        } else {
            offset = 1;
            charStep = 2;
        }
        int start = 2 * decoded.length;
        int full = 7 * charStep;
        String segment =
            encoded.substring(start, start + full);

        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < full; i += charStep) {
            builder.append(segment.charAt(i + offset));
        }
        return builder.toString();
    }

    public String getLabel() {
        return this.parsed.getLabel();
    }

    public String getName() {
        return getLabel();
    }

    /**
     * Returns the first entry with a matching tag, or null when none matches.
     */
    public ManifestInfo findEntryByTag(int tag) {
        ManifestInfo[] items = this.parsed.getEntries();
        for (int i = 0, length = items.length; i < length; ++i) {
            if (items[i].getTag() == tag) {
                return items[i];
            }
        }
        return null;
    }

    public byte getFlagByte() {
        return this.parsed.getFlagByte();
    }

    public boolean isLocked() {
        return this.parsed.isLocked();
    }

    public boolean isFormatFour() {
        return this.parsed.getFormat() == 4;
    }

    public boolean isActive() {
        return this.parsed.isActive();
    }

    public boolean isFormatTwo() {
        return this.parsed.getFormat() == 2;
    }

    public boolean isFormatZero() {
        return this.parsed.getFormat() == 0;
    }

    public byte getSubtype() {
        return this.parsed.getSubtype();
    }

    public boolean isVersionLegacy() {
        return this.parsed.getVersion() <= 7;
    }

    public int getCount() {
        return this.parsed.getCount();
    }

    public byte getLevel() {
        return this.parsed.getLevel();
    }

    public boolean isReady() {
        return this.parsed.isReady();
    }

    public boolean isMarked() {
        return this.parsed.isMarked();
    }

    public boolean isSigned() {
        return this.parsed.isSigned();
    }

    public int getLength() {
        return this.parsed.getLength();
    }

    public boolean isHidden() {
        return this.parsed.isHidden();
    }

    public boolean isExpired() {
        return this.parsed.isExpired();
    }

    public boolean isFormatOdd() {
        byte fmt = this.parsed.getFormat();
        return fmt == 1 || fmt == 3;
    }

    /** The token asks for its PIN for each code (flag bit 1) unless the PIN is held. */
    public boolean isRestricted() {
        return (getFlagByte() & 2) != 0;
    }

    /** The index of the token's secure-channel key (its level), which key checks name. */
    public int getKeyIndex() {
        return getLevel();
    }

    public byte[] getPayload() {
        return this.parsed.getPayload();
    }

    public DigipassMessage(ConfigOptions cfg) {
        this.parsed = parse(cfg.getBody(), cfg.getPayload());
    }

    public DigipassMessage(String encoded)
            throws ActivationDataException {
        this.parsed = parse(decodeRecord(encoded), null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
