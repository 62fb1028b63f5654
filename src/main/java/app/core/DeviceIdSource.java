package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads the device identifiers DeviceFingerprint digests. Reading the serial may throw
 * SecurityException without the phone-state permission.
 */
public class DeviceIdSource {

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceSerial(Context context) {
        return Build.getSerial();
    }

    public String getSerialNumber(Context context) {
        return Build.getSerial();
    }
}
