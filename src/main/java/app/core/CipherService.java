package app.core;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The process-wide device service (DeviceOtpService installs itself as the instance): the device
 * binding value the token operations are tied to, the storage keys, and password-based encryption
 * of small secrets.
 */
public abstract class CipherService {

    protected static CipherService instance;

    public static CipherService getInstance() {
        return instance;
    }

    /** The installed service, which names the device binding through getName(). */
    public static CipherService getProvider() {
        return instance;
    }

    /** The installed service, whose getValue() is the device binding. */
    public static CipherService getSecret() {
        return instance;
    }

    public abstract String getOtpKey() throws ActivationException;

    public abstract String getDeviceId();

    public abstract String generateResponse(String label) throws ActivationException;

    public abstract String getStoredKey() throws ActivationException;

    public abstract String generateChallenge(String param) throws ActivationException;

    /** The device binding passed to the token operations. */
    public String getDeviceData() {
        return getDeviceId();
    }

    public String getName() {
        return getDeviceData();
    }

    public String getValue() {
        return getDeviceData();
    }

    /** The device binding a record was activated with. */
    public String getKey(ConfigOptions record) {
        return getDeviceData();
    }

    /**
     * The base of the storage password of a store version: 5 is the current store, 4 and 3 the
     * older ones. Null when that version's key can't be had.
     */
    public String keyFor(int version) throws ActivationException {
        switch (version) {
            case 5: return generateChallenge(null);
            case 4: return getOtpKey();
            case 3: return getDeviceId();
            default: return null;
        }
    }

    /**
     * Encrypts data with a key derived from password; algo is a CryptoUtil2 engine code (2 triple
     * DES, 3 the default engine). The output is the random IV followed by the CBC ciphertext.
     */
    public byte[] encrypt(byte[] data, String password, byte algo) throws ActivationException {
        int block = blockSize(algo);
        byte[] iv = new byte[block];
        new SecureRandom().nextBytes(iv);
        int pad = block - data.length % block;
        byte[] padded = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(padded, data.length, padded.length, (byte) pad);
        byte[] out = check(CryptoUtil.encrypt(algo, (byte) 2, keyOf(password, algo), iv, padded));
        byte[] result = new byte[block + out.length];
        System.arraycopy(iv, 0, result, 0, block);
        System.arraycopy(out, 0, result, block, out.length);
        return result;
    }

    public byte[] decrypt(byte[] data, String password, byte algo) throws ActivationException {
        return decrypt(data, password, algo, false);
    }

    /**
     * Reverses encrypt. A legacy record carries no IV: it was encrypted with a zero IV.
     */
    public byte[] decrypt(byte[] data, String password, byte algo, boolean legacy) throws ActivationException {
        int block = blockSize(algo);
        byte[] iv = legacy ? new byte[block] : Arrays.copyOf(data, block);
        byte[] body = legacy ? data : Arrays.copyOfRange(data, block, data.length);
        byte[] plain = check(CryptoUtil.decrypt(algo, (byte) 2, keyOf(password, algo), iv, body));
        int pad = plain.length == 0 ? 0 : plain[plain.length - 1] & 0xff;
        if (pad < 1 || pad > block) {
            throw new ActivationException(CipherOps.describeErrorCode(-4299));
        }
        return Arrays.copyOf(plain, plain.length - pad);
    }

    private static int blockSize(byte algo) {
        return algo == 2 || algo == 1 ? 8 : 16;
    }

    /** SHA-256 of the password, cut to the engine's key length. */
    private static byte[] keyOf(String password, byte algo) throws ActivationException {
        byte[] hash = check(CryptoUtil.digest((byte) 3, password.getBytes()));
        return Arrays.copyOf(hash, algo == 2 ? 24 : algo == 1 ? 8 : 16);
    }

    private static byte[] check(CipherResult result) throws ActivationException {
        if (result.getCode() != 0) {
            throw new ActivationException(CipherOps.describeErrorCode(result.getCode()));
        }
        return result.getData();
    }
}
