/*
 * Serializable holder for an IV, the encrypted bytes and a flag telling whether the content was a
 * string.
 */
package crypto.payload;

import java.io.Serializable;
import java.util.Arrays;

import app.core.Resources2;

public class CipherPayload implements Serializable {

    static {
        Resources2.register(CipherPayload.class, 44);
    }

    private static final long serialVersionUID = 0L;
    public final byte[] iv;
    public final byte[] data;
    public final boolean text;

    public CipherPayload(byte[] anIv, byte[] data, boolean isString) {
        this.iv = anIv;
        this.data = data;
        this.text = isString;
    }

    /**
     * Zero-fills data and then iv in place; the constructor stores and the getters return these
     * same arrays, so every holder of them sees zeros afterwards.
     */
    public void clear() {
        Arrays.fill(data, (byte) 0);
        Arrays.fill(iv, (byte) 0);
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getIv() {
        return iv;
    }

    public boolean isString() {
        return text;
    }
}
