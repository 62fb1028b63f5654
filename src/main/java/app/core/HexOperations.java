package app.core;

public class HexOperations
{
    /**
     * Decodes both hex strings, combines them with CryptoUtil.compute and returns the output as
     * hex. Any non-zero result code becomes an ActivationException.
     */
    public static String hexOperation(String hex1, String hex2)
            throws ActivationException {
        CipherResult result = CryptoUtil.compute(
            CryptoUtil.hexToBytes(hex1),
            CryptoUtil.hexToBytes(hex2)
        );
        if (result.getCode() != 0) {
            String message = CipherOps.describeErrorCode(result.getCode());
            throw new ActivationException(message);
        }
        return CryptoUtil.bytesToHex(result.getOutput());
    }
}
