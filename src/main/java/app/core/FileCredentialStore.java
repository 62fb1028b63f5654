/*
 * Android SessionHandler that reads a token and an encrypted record from the app's private files.
 * install replaces the shared SessionHandler instance with one bound to the given Context, so it
 * must run before any code that relies on that instance. readRecord picks one of two decryption
 * formats from the file's prefix and records that choice on the SyncManager record set. It then
 * splits the plaintext into fields that fill a SecureRecord. open and close each delete one file.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FileCredentialStore extends SessionHandler {
    private final Context context;

    private FileCredentialStore(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        SessionHandler.instance = new FileCredentialStore(context);
    }

    /**
     * Returns null for an empty field. Otherwise the field is decoded and passed through
     * cryptBytes with the record's protocol version, so readRecord must set the version before it
     * decodes either key.
     */
    private byte[] decodeField(String[] strData, int field, int size) throws ActivationException {
        byte[] token = null;
        String[] parts = strData;
        if (!TextUtils.isEmpty(parts[field])) {
            token = cryptBytes(CryptoUtil.decode(parts[field]), size, true);
        }
        return token;
    }

    /**
     * Looks for an exact name match in the Context's file list. The scan is linear and stops at
     * the first match.
     */
    private boolean fileExists(String name) {
        boolean result = false;
        for (String file : this.context.fileList()) {
            if (file.equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Copies the whole file through a 1 KB buffer, then decodes the bytes with the platform
     * default charset. The finally block closes the stream even when a read fails.
     */
    private String readFile(String name) throws IOException {
        FileInputStream fis = null;
        try {
            fis = this.context.openFileInput(name);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fis.read(buffer);
                if (len == -1) {
                    break;
                }
                baos.write(buffer, 0, len);
            }
            String str = new String(baos.toByteArray());
            return str;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    @Override
    public void open() {
        this.context.deleteFile(Resources2.getString(4247));
    }

    @Override
    public String readToken() throws IOException {
        // Returns null when the token file is absent rather than throwing.
        String token = null;
        String fname = Resources2.getString(4257);
        if (fileExists(fname)) {
            token = readFile(fname);
        }
        return token;
    }

    @Override
    public void close() {
        this.context.deleteFile(Resources2.getString(4248));
    }

    @Override
    public SecureRecord readRecord() throws IOException, ActivationException {
        String data;
        byte[] bytes;
        String defKey;
        CipherResult keyResult;
        byte[] plainData;
        String[] strData;
        SecureRecord sec;
        String fname = Resources2.getString(4249);
        // A missing record file gives null. Any file that is present must decrypt and parse, or an
        // exception escapes.
        if (!fileExists(fname)) {
            return null;
        }
        data = readFile(fname);

        // A prefixed file is format 1. The first 11 characters are dropped before decoding, and
        // decryption uses mode 3.
        if (data.startsWith(Resources2.getString(4250))) {
            SyncManager.getInstance().getRecordSet().setFormat(1);

            bytes = CryptoUtil.decode(data.substring(11));

            defKey = Resources2.getString(4251);
            // The resource default key is used unless decrypting the stored key returns code 0, in
            // which case the decrypted bytes become the key.
            keyResult = CryptoUtil.decrypt(CryptoUtil.decode(Resources2.getString(4252)), CryptoUtil.decode(Resources2.getString(4253)));
            if (keyResult.getCode() == 0) {
                defKey = new String(keyResult.getData());
            }

            plainData = CipherService.getInstance().decrypt(bytes, defKey, (byte) 3);
        } else {
            // An unprefixed file is format 0. The whole text is decoded and decrypted in mode 2
            // with the extra true flag, using its own stored key pair.
            SyncManager.getInstance().getRecordSet().setFormat(0);
            bytes = CryptoUtil.decode(data);
            defKey = Resources2.getString(4251);
            keyResult = CryptoUtil.decrypt(CryptoUtil.decode(Resources2.getString(4254)), CryptoUtil.decode(Resources2.getString(4255)));
            if (keyResult.getCode() == 0) {
                defKey = new String(keyResult.getData());
            }

            plainData = CipherService.getInstance().decrypt(bytes, defKey, (byte) 2, true);
        }
        // Fields 0 to 7 are required: fewer of them causes an ArrayIndexOutOfBoundsException. A
        // bad number in fields 2 or 13 throws NumberFormatException.
        strData = new String(plainData).split(Resources2.getString(4256));
        sec = new SecureRecord();
        int protocolVersion = 0;
        // Only a plaintext with at least 14 fields carries a protocol version at index 13. Shorter
        // ones default to version 0.
        if (strData.length >= 14) {
            protocolVersion = Integer.parseInt(strData[13]);
        }
        sec.setProtocolVersion(protocolVersion);
        sec.setPrimaryKey(decodeField(strData, 0, sec.getProtocolVersion()));
        sec.setSecondaryKey(decodeField(strData, 1, sec.getProtocolVersion()));
        sec.setTimestamp(Long.valueOf(strData[2]).longValue());
        sec.setSerialNumber(strData[3]);
        sec.setDeviceId(strData[4]);
        sec.setName(strData[5]);
        sec.setActivated(Boolean.valueOf(strData[6]).booleanValue());
        sec.setLabel(strData[7]);
        return sec;
    }

    @Override
    public int getOffset() {
        // Fixed offset of 320 reported to SessionHandler callers.
        return 320;
    }
}
