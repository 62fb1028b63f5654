package app.core;

/**
 * Holds one instance of every per-session state object plus the serial, password and challenge
 * strings.
 */
public class SessionState
{
    private LicenseState licenseState;
    private SessionState2 securityState;
    private LogState logState;
    private DeviceState deviceState;
    private LicenseInfo networkState;
    private ServiceConfig connectionSettings;
    private SettingsPage cardReaderState;
    private Settings2 profileState;
    private PendingRequest userProfile;
    private String serialNumber;
    private String password;
    private String challenge;
    private final ServerSettings serverSettings = new ServerSettings();

    /**
     * Never returns null: the constructor creates every state object and no setter replaces them.
     */
    public ServiceConfig getConnectionSettings()
    {
        return connectionSettings;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public LicenseInfo getNetworkState()
    {
        return networkState;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public PendingRequest getUserProfile()
    {
        return userProfile;
    }

    public void setChallenge(String challenge)
    {
        this.challenge = challenge;
    }

    public SessionState2 getSecurityState()
    {
        return securityState;
    }

    public Settings2 getProfileState()
    {
        return profileState;
    }

    public LogState getLogState()
    {
        return logState;
    }

    public LicenseState getLicenseState()
    {
        return licenseState;
    }

    public DeviceState getDeviceState()
    {
        return deviceState;
    }

    public SettingsPage getCardReaderState()
    {
        return cardReaderState;
    }

    // The names the screens and flows use for the same sections.

    public ServiceConfig getConfig()
    {
        return connectionSettings;
    }

    public PendingRequest getCatalog()
    {
        return userProfile;
    }

    /** The functions and services of the home page, with the one chosen last (the transaction flows' name). */
    public PendingRequest getAccountSet()
    {
        return userProfile;
    }

    /** The texts every element falls back to (the transaction flows' name). */
    public LogState getLabels()
    {
        return logState;
    }

    public PendingRequest getHomePage()
    {
        return userProfile;
    }

    public DeviceState getDevice()
    {
        return deviceState;
    }

    public DeviceState getScreens()
    {
        return deviceState;
    }

    public LicenseInfo getLicense()
    {
        return networkState;
    }

    public LicenseInfo getLicenseInfo()
    {
        return networkState;
    }

    public LicenseInfo getEntries()
    {
        return networkState;
    }

    public SettingsPage getSettingsPage()
    {
        return cardReaderState;
    }

    public LogState getRoot()
    {
        return logState;
    }

    /** The texts every element falls back to (server-reply messages among them). */
    public LogState getDetailed()
    {
        return logState;
    }

    public LogState getProfile()
    {
        return logState;
    }

    public LogState getDisplaySettings()
    {
        return logState;
    }

    public LogState hasOverride()
    {
        return logState;
    }

    /** The server settings (endpoint, error texts, reply field names, key options). */
    public ServerSettings getSettings()
    {
        return serverSettings;
    }

    /** The stored server key and challenge (in the server settings). */
    public ServerSettings getStorage()
    {
        return serverSettings;
    }

    public ServerSettings getRegistry()
    {
        return serverSettings;
    }

    public ServerSettings getKeyOptions()
    {
        return serverSettings;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public String getPassword()
    {
        return password;
    }

    public String getChallenge()
    {
        return challenge;
    }

    /**
     * All three strings start from the same Strings.get(3274) value, and every component is
     * created up front so no getter has to handle null.
     */
    public SessionState()
    {
        serialNumber = password = challenge = Strings.get(3274);
        connectionSettings = new ServiceConfig();
        cardReaderState = new SettingsPage();
        licenseState = new LicenseState();
        networkState = new LicenseInfo();
        userProfile = new PendingRequest();
        securityState = new SessionState2();
        deviceState = new DeviceState();
        logState = new LogState();
        profileState = new Settings2();
    }

    /** The instance list's page (the licence-state section). */
    public LicenseState getPageDetail()
    {
        return licenseState;
    }

    /** The root's content section, whose texts the rename page's errors use. */
    public AppContext getContent()
    {
        return logState.getContent();
    }

    private final FlowOptions flowOptions = new FlowOptions();

    /** The flows' options (RuleChecks). */
    public FlowOptions getOptions()
    {
        return flowOptions;
    }

    /** The same options, for the controls they switch (several instances at once). */
    public FlowOptions getControls()
    {
        return flowOptions;
    }
}
