package app.core;

/**
 * Receives the outcome of one fingerprint request: success, an error code with its text, the
 * user's cancel, the fall-back to the PIN ("timeout" of the biometric prompt), and status
 * warnings that leave the request running.
 */
public interface AuthRequest {

    void onSuccess();

    void onError(int code, String message);

    void onCancel();

    void onTimeout();

    void onStatus(int code, String message);
}
