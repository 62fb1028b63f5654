/*
 * Turns device identifiers and a seed into a hex digest used as a device fingerprint.
 * fingerprintFor hashes device id, device serial and an optional seed; fingerprint checks a
 * request first, then hashes the chosen identifiers in upper case, the seed and the fixed
 * 64-character string from buildLookupKey. Both paths run CryptoUtil.digest with mode 3 and map
 * failures to ErrorCodeException6 codes, thrown unchecked through SneakyThrows.
 */
package app.core;

import android.content.Context;

import java.util.Locale;

import lombok.SneakyThrows;

/**
 * Device fingerprint builder for the host Android OS
 *
 */
public class DeviceFingerprint {
    /**
     * Builds the fixed 64-character suffix appended to the data before hashing.
     *
     * @return the suffix string.
     */
    public static String buildLookupKey() {
        StringBuilder lResult = new StringBuilder();
        int[] lData = { 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22,
                        0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22, 0x22 };
        for (int i = 0; i < 64; i++) {
            // Each table entry is offset by 0xe and masked to one byte before being appended as a
            // char, so the string always has exactly 64 characters and never varies between calls.
            lResult.append((char) ((((char) ((lData[(i)] + 0xe) & 0xff)) & 0xff)));
        }

        return lResult.toString();
    }

    /**
     * Computes the device fingerprint from the device identifiers and an
     * optional seed.
     *
     * @param aSeed    seed value, may be null
     * @param aContext context
     * @return the encoded digest
     */
    @Deprecated
    public static String fingerprintFor(String aSeed,
                                        Context aContext) throws ErrorCodeException6 {
        // Delegates with a new DeviceIdSource, so identifiers are read afresh on each call.
        return computeFingerprint(aSeed, aContext, new DeviceIdSource());
    }

    /**
     * Performs the crypto fingerprint construction
     */
    @SneakyThrows
    private static String computeFingerprint(String aSeed,
                                             Context aContext,
                                             DeviceIdSource aIdSource) {
        try {
            // A null context fails with -4401 before any identifier is read.
            if (aContext == null) {
                throw new ErrorCodeException6(-4401);
            }

            String lDevId = aIdSource.getDeviceId(aContext);
            String lDeviceSerial = aIdSource.getDeviceSerial(aContext);

            StringBuilder lBuf = new StringBuilder()
                    .append(lDevId)
                    .append(lDeviceSerial);

            // The seed is optional here: without it the digest covers only device id and serial.
            if (aSeed != null) {
                lBuf.append(aSeed);
            }

            CipherResult lEncrypted =
                    CryptoUtil.digest(
                            (byte) 3,
                            lBuf.toString().getBytes(Resources2.get(2518)));

            // A non-zero digest status means the hash did not succeed and is reported as -4400.
            if (lEncrypted.getStatus() != 0) {
                throw new ErrorCodeException6(-4400);
            }

            return CryptoUtil.toHex(lEncrypted.getData());
        } catch (ErrorCodeException6 ee) {
            throw ee;
        } catch (SecurityException se) {
            throw new ErrorCodeException6(-4402);
        } catch (Exception ce) {
            throw new ErrorCodeException6(-4400, ce);
        }
    }

    /**
     * Computes the device fingerprint from the given request fields.
     *
     * @param aFields fingerprint request data
     * @return the encoded digest
     */
    public static String fingerprint(FingerprintRequest aFields) throws ErrorCodeException6 {
        return computeFingerprintFrom(aFields, new DeviceIdSource());
    }

    /**
     * Builds the detailed crypto fingerprint.
     */
    @SneakyThrows
    private static String computeFingerprintFrom(FingerprintRequest aFields,
                                                 DeviceIdSource aIdSource) {
        try {
            // Checks run in a fixed order, so the first failing one decides the code: null request
            // -4406, null seed -4403, seed under 64 chars -4404, neither identifier selected
            // -4405, null context -4401.
            if (aFields == null) {
                throw new ErrorCodeException6(-4406);
            }

            String lSeed = aFields.getSeed();
            Context lContext = aFields.getContext();
            boolean lUseDeviceId = aFields.isUseDeviceId();
            boolean lUseSerial = aFields.isUseSerial();

            if (lSeed == null) {
                throw new ErrorCodeException6(-4403);
            } else if (lSeed.length() < 64) {
                throw new ErrorCodeException6(-4404);
            } else if (!lUseDeviceId && !lUseSerial) {
                throw new ErrorCodeException6(-4405);
            } else if (lContext == null) {
                throw new ErrorCodeException6(-4401);
            }

            StringBuilder lCorpus = new StringBuilder();

            // A selected identifier that reads as null is skipped; upper-casing with Locale.US
            // makes the digest independent of identifier case and of the device language.
            if (lUseDeviceId) {
                String lDeviceId = aIdSource.getDeviceId(lContext);
                if (lDeviceId != null) {
                    lCorpus.append(lDeviceId.toUpperCase(Locale.US));
                }
            }

            if (lUseSerial) {
                String lSerialNumber = aIdSource.getSerialNumber(lContext);
                if (lSerialNumber != null) {
                    lCorpus.append(lSerialNumber.toUpperCase(Locale.US));
                }
            }

            // The corpus is always ordered device id, serial number, seed, then the lookup key;
            // changing this order changes every fingerprint.
            lCorpus.append(lSeed).append(buildLookupKey());

            CipherResult lEncrypted = CryptoUtil.digest(
                    (byte) 3,
                    lCorpus.toString().getBytes(Resources2.get(2517)));

            if (lEncrypted.getStatus() != 0) {
                throw new ErrorCodeException6(-4400);
            }

            return CryptoUtil.toHex(lEncrypted.getData());
        } catch (ErrorCodeException6 ee) {
            throw ee;
        } catch (SecurityException se) {
            throw new ErrorCodeException6(-4402);
        } catch (Exception ce) {
            throw new ErrorCodeException6(-4400, ce);
        }
    }
}
