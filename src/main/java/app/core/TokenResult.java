package app.core;

/** Result of an SDK token building: the status and the token text. */
public class TokenResult extends Failure {

    private final String token;

    public TokenResult(int status, String token) {
        super(status);
        this.token = token;
    }

    public int getStatus() {
        return getCode();
    }

    public String getToken() {
        return token;
    }
}
