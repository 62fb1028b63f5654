package app.core;

import android.content.Context;

/**
 * Input of DeviceFingerprint.fingerprint: the seed, the context, and which device identifiers go
 * into the digest (strict = the device id, extended = the serial number).
 */
public class FingerprintRequest {

    private final String seed;
    private final Context context;
    private boolean useDeviceId;
    private boolean useSerial;

    public FingerprintRequest(String seed, Context context) {
        this.seed = seed;
        this.context = context;
    }

    public void setStrict(boolean strict) {
        this.useDeviceId = strict;
    }

    public void setExtended(boolean extended) {
        this.useSerial = extended;
    }

    public String getSeed() {
        return seed;
    }

    public Context getContext() {
        return context;
    }

    public boolean isUseDeviceId() {
        return useDeviceId;
    }

    public boolean isUseSerial() {
        return useSerial;
    }
}
