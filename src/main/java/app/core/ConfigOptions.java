package app.core;

/**
 * The stored record of one token instance (static vector in the body, dynamic vector in the
 * payload) with its profile name, tag and state flags. SyncManager persists it; the flows create
 * it at activation and the controller keeps the current one.
 */
public class ConfigOptions {
    private byte[] body;
    /** A new record's dynamic vector starts empty; activation hands it to the token SDK (CryptoFacade.request). */
    private byte[] payload = new byte[8];
    private String profileName;
    private String tag;
    private String endpointUrl;
    private String defaultLabel;
    private String fallbackLabel;
    private String password;
    private String lastSerial;
    private int retryCount;
    private int timeoutSeconds;
    private boolean cacheable;
    private boolean verbose;
    private boolean ready;
    private boolean debug;
    private boolean enabled;
    private boolean completed;
    /** Deferred (server-made) activation data for this record; nothing in the app sets it. */
    private boolean required;

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getStaticVector() {
        return body;
    }

    public byte[] getDynamicVector() {
        return payload;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    public String getDefaultLabel() {
        return defaultLabel;
    }

    public void setDefaultLabel(String defaultLabel) {
        this.defaultLabel = defaultLabel;
    }

    public String getFallbackLabel() {
        return fallbackLabel;
    }

    public void setFallbackLabel(String fallbackLabel) {
        this.fallbackLabel = fallbackLabel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLastSerial() {
        return lastSerial;
    }

    public void setLastSerial(String lastSerial) {
        this.lastSerial = lastSerial;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** The record's server session was restored (completed): its activation data uses the alternate key. */
    public boolean isSessionActive() {
        return completed;
    }

    public boolean isRequired() {
        return required;
    }

    /** The instance's full name (its profile name), as the secure-channel requests send it. */
    public String getQualifiedName() {
        return getProfileName();
    }
}
