/*
 * Supplies the device key, device id, challenge and response values for CipherService, building
 * them from device fingerprints taken in the context of the current activity. install must run
 * before CipherService.instance is used. Fingerprint failures of type ErrorCodeException6 are
 * turned into ActivationException with a described error code.
 */
package app.core;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class DeviceOtpService extends CipherService {

    public static void install() {
        CipherService.instance = new DeviceOtpService();
    }

    @Override
    public String getOtpKey() throws ActivationException {
        // Gives the same value as getStoredKey, including null when the permission is missing.
        return getStoredKey();
    }

    @Override
    public String getDeviceId() {
        // Without the permission, only the Android ID is returned. With it, a second identifier is
        // appended.
        if (ContextCompat.checkSelfPermission(AppRuntime.getCurrentActivity(), Strings.get(3834))
                != PackageManager.PERMISSION_GRANTED) {
            return AppRuntime.getAndroidId();
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(AppRuntime.getAndroidId());
            try {
                buffer.append(AppRuntime.getDeviceId2());
            } catch (SecurityException ex) {
                buffer.append(Strings.get(3835));
            }
            return buffer.toString();
        }
    }

    @Override
    public String generateResponse(String label) throws ActivationException {
        try {
            FingerprintRequest param =
                new FingerprintRequest(HexOperations.hexOperation(
                    Strings.get(3831),
                    Strings.get(3832)
                ), AppRuntime.getCurrentActivity()
        );

            // Responses are always strict, and only the extended flag depends on the label.
            param.setStrict(true);

            // Checking for null first means a null label gives the non-extended form instead of
            // throwing.
            if (label != null && label.equals(Strings.get(3833))) {
                param.setExtended(true);
            } else {
                param.setExtended(false);
            }

            return DeviceFingerprint.fingerprint(param);
        } catch (ErrorCodeException6 e) {
            throw new ActivationException(
                CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public String getStoredKey() throws ActivationException {
        // Without the permission the stored key is null rather than an error, so callers must
        // handle null.
        if (ContextCompat.checkSelfPermission(AppRuntime.getCurrentActivity(), Strings.get(3836)) !=
        PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            try {
                return DeviceFingerprint.fingerprintFor(
                        HexOperations.hexOperation(
                            Strings.get(3837),
                            Strings.get(3838)
                        ), AppRuntime.getCurrentActivity()
                );
            } catch (ErrorCodeException6 e) {
                throw new ActivationException(
                    CipherOps.describeErrorCode(e.getErrorCode()));
            }
        }
    }

    @Override
    public String generateChallenge(String param) throws ActivationException {
        try {
            FingerprintRequest p =
                new FingerprintRequest(HexOperations.hexOperation(
                    Strings.get(3828),
                    Strings.get(3829)
                ), AppRuntime.getCurrentActivity()
            );

            // The matching parameter switches both flags, so the two modes are strict-only and
            // extended-only, never both.
            if (param != null && param.equals(Strings.get(3830))) {
            p.setStrict(false);
            p.setExtended(true);
        } else {
            p.setStrict(true);
            p.setExtended(false);
        }
        return DeviceFingerprint.fingerprint(p);
        } catch (ErrorCodeException6 e) {
            throw new ActivationException(
                CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }
}
