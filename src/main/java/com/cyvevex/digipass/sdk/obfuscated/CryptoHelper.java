/*
 * Wraps the core cipher, MAC and OTP routines for profile payloads and parsed fields. Payload
 * encryption and decryption both go through runPayloadCipher. It derives a one-off key from the
 * profile secret, inputData and a 64-byte key assembled from four static 16-byte quarters, runs
 * cipher mode 2 over one 16-byte config array, then clears the derived key. Fields are handled by
 * transformResponse (mode 4 with an IV taken from the field's note), verifyMac with
 * computeShortMac, and generateOtp, which copies the field into a RecordData. applyRecordTemplate
 * patches a tag-length-value message in place, using sizes and flags decoded from a template.
 * Cipher failures surface as an Exception whose message is the numeric status.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import core.BlockPadding;
import app.core.CipherResult;
import app.core.CryptoUtil;
import app.core.ErrorCodeException;
import core.MessageProcessor;
import core.OtpGenerator;
import core.OtpResult;
import app.core.ParsedField;
import core.ProfileContext;
import app.core.RecordData;

public final class CryptoHelper {
    /**
     * The four quarters are laid end to end to form the 64-byte combined key, so each must stay
     * exactly 16 bytes to match the copy lengths in encryptWithFixedKey.
     */
    private static final byte[] keyFirstQuarter = new byte[16];
    private static final byte[] keySecondQuarter = new byte[16];
    private static final byte[] keyThirdQuarter = new byte[16];
    private static final byte[] keyFourthQuarter = new byte[16];

    /**
     * Builds the payload key from the profile secret and the built-in key.
     */
    public static byte[] encryptWithFixedKey(ProfileContext params, String inputData) {
        byte[] passwordBytes = KeyDeriver.getSecret(params).getBytes();

        // The quarters go to offsets 0, 16, 32 and 48 in order, and the assembled key is passed to
        // KeyDeriver as a string via CryptoUtil.encode.
        byte[] combinedKey = new byte[64];
        System.arraycopy(keyFirstQuarter, 0, combinedKey, 0, 16);
        System.arraycopy(keySecondQuarter, 0, combinedKey, 16, 16);
        System.arraycopy(keyThirdQuarter, 0, combinedKey, 32, 16);
        System.arraycopy(keyFourthQuarter, 0, combinedKey, 48, 16);

        // The returned key belongs to the caller; runPayloadCipher wipes it with CryptoUtil.clear
        // once the cipher has run.
        return KeyDeriver.deriveKey(passwordBytes, params, inputData, CryptoUtil.encode(combinedKey));
    }

    /**
     * Encrypts params.config.extra under a key derived from params and inputData.
     */
    public static byte[] encryptPayload(ProfileContext params, String inputData)
            throws Exception {
        return runPayloadCipher(params, inputData, true);
    }

    /**
     * Decrypts params.config.digest under the same kind of derived key that encryptPayload uses.
     */
    public static byte[] decryptPayload(ProfileContext params, String inputData)
            throws Exception {
        return runPayloadCipher(params, inputData, false);
    }

    /**
     * Decodes field.value, drops its last 8 bytes, MACs the rest with algorithm selector 3 and
     * returns the first 8 MAC bytes, encoded. For example, a 24-byte decoded value is MACed over
     * bytes 0 to 15. A decoded value shorter than 8 bytes gives a negative length and a
     * NegativeArraySizeException.
     */
    public static String computeShortMac(ParsedField field,
                                          byte[] key) {
        byte[] macInput = CryptoUtil.decode(field.value);

        int truncatedLength = macInput.length - 8;
        byte[] truncated = new byte[truncatedLength];
        System.arraycopy(macInput, 0, truncated, 0, truncatedLength);

        byte[] fullMac = CryptoUtil.mac((byte) 3, truncated, key).getOutput();
        byte[] macBytes = new byte[8];
        System.arraycopy(fullMac, 0, macBytes, 0, 8);

        return CryptoUtil.encode(macBytes);
    }

    /**
     * Shared body of encryptPayload and decryptPayload, so both directions derive the key in the
     * same way.
     */
    private static byte[] runPayloadCipher(ProfileContext params,
                                            String inputData, boolean encrypt)
            throws Exception {
        byte[] encKey = encryptWithFixedKey(params, inputData);
        // The encrypt flag chooses the direction and the source array: extra when encrypting,
        // digest when decrypting.
        byte[] data = encrypt ? params.config.extra : params.config.digest;

        // Mode 2 runs with no IV, through runCipher.
        byte[] result = runCipher(encrypt, encKey, data, (byte) 2);
        // Wipes the derived key so it is not kept in memory after the output is produced.
        CryptoUtil.clear(encKey);
        return result;
    }

    /**
     * Byte 1 of the template is the header for the default record, and each byte from index 2 on
     * is the header for indexed record i+1, so a template of length n gives n-2 indexed records.
     * Byte 0 is not read. If CryptoUtil.isEmpty reports the template empty, the method returns
     * without touching data.
     */
    public static void applyRecordTemplate(byte[] data,
                                            byte[] template)
            throws ErrorCodeException {
        if (CryptoUtil.isEmpty(template)) {
            return;
        }

        RecordTable table = new RecordTable();
        decodeRecordHeader(table.defaultRecord, template[1]);

        table.records = new RecordSpec[template.length - 2];

        for (int i = 0; i < table.records.length; i++) {
            RecordSpec record = new RecordSpec();
            decodeRecordHeader(record, template[i + 2]);
            table.records[i] = record;
        }

        // The header checks below read data after MessageProcessor.process has run over it.
        MessageProcessor.process(data);

        // Byte 1 must be 8, or -4003 is thrown.
        if (data[1] != 8) {
            throw new ErrorCodeException(-4003);
        }

        // Bytes 2 and 3 hold a big-endian length that must equal the byte count after the 4-byte
        // header. For example, a 20-byte array needs 0x00 0x10; any other value throws -4002.
        int len = ((data[2] & 0xff) << 8) + (data[3] & 0xff);
        if (len != data.length - 4) {
            throw new ErrorCodeException(-4002);
        }

        // The record index starts at 9. Unless a tag 20 entry sets it first, tags 41 and 43
        // outside a tag 61 container are patched only when the template declares at least 9
        // indexed records.
        byte recordIndex = (byte) 9;
        boolean useDefault = false;
        int p = 4;

        if (CryptoUtil.isEmpty(data)) {
            return;
        }

        // Walk the tag-length-value entries and patch the values of tags 41 and 43
        while (p < data.length) {
            // Each entry is a one-byte tag, a one-byte unsigned length and then the value.
            byte tag = data[p++];

            // A message that ends right after a tag, or right after a length byte, throws -4003.
            // This includes a zero-length entry placed last.
            if (p >= data.length) {
                throw new ErrorCodeException(-4003);
            }
            int fieldLen = data[p++] & 0xff;

            if (p >= data.length) {
                throw new ErrorCodeException(-4003);
            }
            int valueStart = p;
            p += fieldLen;

            // A value that runs past the end of the array throws -4003.
            if (p > data.length) {
                throw new ErrorCodeException(-4003);
            }

            if (tag == 61) {
                // Step into the nested entries, which use the default record
                p = valueStart;
                useDefault = true;
            } else if (tag == 17) {
                // Step into the nested entries, which use the indexed records
                p = valueStart;
                useDefault = false;
            } else if (tag == 20) {
                // The first value byte becomes the 1-based record index, and parsing resumes just
                // after it, so any further bytes of a longer tag 20 value are read as entries.
                p = valueStart;
                recordIndex = data[p++];
            } else if (tag == 43 || tag == 41) {
                RecordSpec record = null;

                if (useDefault) {
                    record = table.defaultRecord;
                } else if (recordIndex >= 1 && recordIndex <= table.records.length) {
                    record = table.records[recordIndex - 1];
                }

                // Parsing resumes inside the value. When a record matched, only the first value
                // byte is overwritten: tag 41 gets record.size, and tag 43 gets 1 or 0 from
                // record.flag.
                p = valueStart;
                if (record != null) {
                    if (tag == 41) {
                        data[p++] = record.size;
                    } else {
                        data[p++] = (byte) (record.flag ? 1 : 0);
                    }
                }
            }
        }
    }

    /**
     * Copies the message into one 16-byte block, pads it from message.length with BlockPadding,
     * and encrypts it with mode 1 and no IV. For example, a 10-byte message gets bytes 10 to 15
     * set by the padding. A message longer than 16 bytes makes arraycopy throw.
     */
    public static byte[] computeCmac(byte[] key, byte[] message) {
        byte[] paddedMessage = new byte[16];
        System.arraycopy(message, 0, paddedMessage, 0, message.length);

        BlockPadding padding = new BlockPadding();
        padding.pad(paddedMessage, message.length);

        CipherResult result = CryptoUtil.encrypt((byte) 3, (byte) 1, key, null, paddedMessage);
        return result.getOutput();
    }

    /**
     * Uses algorithm selector 3 with the given mode and IV. A non-zero status becomes an Exception
     * whose message is the status; for example, status -5 gives the message "-5".
     */
    private static byte[] runCipherWithIv(boolean encrypt, byte[] key,
                                           byte[] data, byte mode, byte[] iv)
            throws Exception {
        CipherResult result;

        if (encrypt) {
            result = CryptoUtil.encrypt((byte) 3, mode, key, iv, data);
        } else {
            result = CryptoUtil.decrypt((byte) 3, mode, key, iv, data);
        }

        if (result.getStatus() != 0) {
            throw new Exception("" + result.getStatus());
        }

        return result.getOutput();
    }

    /**
     * Same as runCipherWithIv with a null IV. runPayloadCipher uses it for mode 2.
     */
    public static byte[] runCipher(boolean encrypt,
                                    byte[] key, byte[] data, byte mode)
            throws Exception {
        return runCipherWithIv(encrypt, key, data, mode, null);
    }

    /**
     * Runs the cipher over the field's data unless the field is already in the requested form.
     */
    public static String transformResponse(boolean encrypt,
                                            ParsedField field,
                                            byte[] key)
            throws Exception {
        // With required set, encrypting returns field.error unchanged. With required clear,
        // decrypting returns it unchanged.
        if ((field.required && encrypt) || (!field.required && !encrypt)) {
            return field.error;
        }

        // The IV is decoded from field.note into a 16-byte array. A shorter note leaves the
        // remaining bytes at zero, and a decoded note longer than 16 bytes makes arraycopy throw.
        byte[] packed = CryptoUtil.decode(field.note);

        byte[] iv = new byte[16];
        System.arraycopy(packed, 0, iv, 0, packed.length);

        byte[] data = CryptoUtil.decode(field.error);

        // Mode 4 runs over the decoded field.error, and the output is encoded back to a string.
        byte[] result = runCipherWithIv(encrypt, key, data, (byte) 4, iv);
        return CryptoUtil.encode(result);
    }

    /**
     * When field.flags is 0, no check is made. Otherwise field.hint must equal the computeShortMac
     * result exactly, compared as strings, or -4071 is thrown.
     */
    public static void verifyMac(ParsedField field,
                                  byte[] key)
            throws ErrorCodeException {
        if (field.flags == 0) {
            return;
        }

        String computedMac = computeShortMac(field, key);

        if (field.hint.compareTo(computedMac) != 0) {
            throw new ErrorCodeException(-4071);
        }
    }

    /**
     * The high nibble plus one gives the size, from 1 to 16, and the flag is set only when the low
     * nibble is 1. For example, 0x31 gives size 4 with the flag set, and 0xF2 gives size 16 with
     * the flag clear. The & 0xf mask stops a negative byte's sign from leaking into the size.
     */
    private static void decodeRecordHeader(RecordSpec spec,
                                            byte header) {
        spec.size = (byte) ((header >> 4 & 0xf) + 1);
        spec.flag = (header & 0xf) == 1;
    }

    /**
     * Built fresh on each applyRecordTemplate call. The default record serves entries inside tag
     * 61 containers, and the indexed records serve entries inside tag 17 containers.
     */
    static final class RecordTable {
        private RecordSpec[] records;
        private RecordSpec defaultRecord = new RecordSpec();

        private RecordTable() {}
    }

    /**
     * Copies all nine field members into a RecordData, because OtpGenerator takes that type. A
     * non-zero status is thrown as an Exception carrying the status.
     */
    public static String generateOtp(ParsedField field) throws Exception {
        RecordData record = new RecordData();
        record.hint = field.hint;
        record.error = field.error;
        record.required = field.required;
        record.length = field.length;
        record.note = field.note;
        record.flags = field.flags;
        record.type = field.type;
        record.value = field.value;
        record.label = field.label;

        OtpResult result = OtpGenerator.generate(record);
        if (result.getStatus() != 0) {
            throw new Exception("" + result.getStatus());
        }

        return result.getValue();
    }

    /**
     * One decoded template header. size is written into tag 41 values and flag into tag 43 values.
     */
    static final class RecordSpec {
        private byte size;
        private boolean flag;

        private RecordSpec() {}
    }
}
