/*
 * Holds mutable connection options with defaults of key length 12, four retries and all flags off.
 * copyFrom overwrites this object in place and copies credentials into the Rgb object it already
 * holds, while copy builds a new instance with a copied Rgb.
 */
package app.core;

public class ConnectionSettings {
    private String userName;
    private String serverName;
    private int keyLength = 12;
    private boolean verbose = false;
    private boolean secure = false;
    private boolean enabled = false;
    private int retryCount = 4;

    private Rgb credentials;


    public ConnectionSettings() {
        this.credentials = new Rgb();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Writes into this.credentials rather than replacing it, so any other holder of that Rgb sees
     * the change. A null credentials field on either side throws NullPointerException.
     */
    public void copyFrom(ConnectionSettings ccc) {
        this.userName = ccc.userName;
        this.serverName = ccc.serverName;
        this.keyLength = ccc.keyLength;
        this.verbose = ccc.verbose;
        this.secure = ccc.secure;
        this.enabled = ccc.enabled;
        this.retryCount = ccc.retryCount;
        this.credentials.copyFrom(ccc.credentials);
    }

    /**
     * Stores the given object, not a copy, so later changes to it show through here.
     */
    public void setCredentials(Rgb credentials) {
        this.credentials = credentials;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public int getKeyLength() {
        return this.keyLength;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public void setVerbose(boolean flag) {
        this.verbose = flag;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public Rgb getCredentials() {
        return this.credentials;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public String getServerName() {
        return this.serverName;
    }

    /**
     * userName has no accessor and is carried over only by copy and copyFrom.
     */
    ConnectionSettings copy() {
        ConnectionSettings newSettings = new ConnectionSettings();
        newSettings.userName = userName;
        newSettings.serverName = serverName;
        newSettings.keyLength = keyLength;
        newSettings.verbose = verbose;
        newSettings.secure = secure;
        newSettings.enabled = enabled;
        newSettings.retryCount = retryCount;
        newSettings.credentials = credentials.copy();
        return newSettings;
    }

    /**
     * Only credentials is set; every other field keeps its default.
     */
    public ConnectionSettings(Rgb credentials) {
        this.credentials = credentials;
    }
}
