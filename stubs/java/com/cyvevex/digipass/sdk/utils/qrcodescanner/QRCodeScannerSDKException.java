// Stand-in for the error of the token maker's scanner SDK, which can't be had: the scanner screen
// (app.core.EntryActivity) returns it with result code 2, and MainActivity shows its code.
package com.cyvevex.digipass.sdk.utils.qrcodescanner;

public class QRCodeScannerSDKException extends Exception {

    private final int errorCode;

    public QRCodeScannerSDKException(int errorCode) {
        super("scanner error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
