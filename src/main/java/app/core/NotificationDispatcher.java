/*
 * Turns an incoming push message string into a stored notification and manages the stored
 * notification queue. buildNotification takes an identifier from a parsed secure payload, or from
 * fixed character positions, and finds the matching configuration. It then tries to decrypt, picks
 * a caption from the active bundle's sections, fills placeholders, saves the model and can show it
 * on screen. isCurrentNotificationValid checks that the current stored notification still matches
 * a configuration and a known application or account, removing it otherwise. A subclass instance
 * assigned to the instance field performs dispatch, and getInstance throws until it is set.
 */
package app.core;

import com.cyvevex.dp4mobile.common.models.NotificationModel;

import java.util.List;
import java.util.Map;

public abstract class NotificationDispatcher
{
    /**
     * Runs when the class initializes, so it precedes every static method here that calls
     * Strings.get.
     */
    static
    {
        Strings.load(NotificationDispatcher.class, 77);
    }

    /**
     * Read by isNotificationActive. buildNotification clears it once a message passes the length
     * check.
     */
    protected static boolean enabled;

    /**
     * Protected and assigned outside this class. getInstance throws while it is null.
     */
    protected static NotificationDispatcher instance;

    private static NotificationModel lastNotification;

    public static NotificationModel buildNotification(String data, Map<String, String> extraFields, boolean saveFlag, boolean silentFlag) throws ActivationException
    {
        NotificationModel model = null;

        // Messages that are empty or shorter than 15 characters give null. Non-secure parsing
        // reads the identifier from indices 2 to 11 and the account number from index 14 onward,
        // so a 15-character message yields a one-character account number.
        if (CryptoUtil.isEmpty(data) || data.length() < 15)
        {
            return model;
        }

        // Cleared before any lookup, so it stays false even when the method later returns null or
        // throws.
        setEnabled(false);

        String accountName = null;
        String accountNumber = null;
        String accountDetail = null;

        String messageFormat = Strings.get(2139);

        List<ConfigOptions> availableConfigs = SyncManager.getInstance().getRecordSet().getEntries();
        // Verify the setup state and reload when no configuration is available
        if (availableConfigs.size() == 0)
        {
            SetupFlowController.getInstance().checkSession(false);
            // The entries are read again because checkSession may have changed the record set.
            availableConfigs = SyncManager.getInstance().getRecordSet().getEntries();
        }

        boolean secureNotifications = false;

        ParsedResponse lookupResult = CryptoFacade.parseResponse(data);
        // Can be secure or non-secure
        if (lookupResult.getStatus() == 0)
        {
            // Secure notification, need to decrypt
            secureNotifications = true;
        }

        // Determine the DP identifier
        String digipassId;
        if (secureNotifications)
        {
            digipassId = lookupResult.getPayload().label;
        }
        else
        {
            // substring(2, 12) takes the ten characters at indices 2 through 11.
            digipassId = data.substring(2, 12);
        }

        // Try to find the correct digipass
        ConfigOptions currentConfig = null;
        for (ConfigOptions config : availableConfigs)
        {
            // Only configurations whose isVerbose is true get a session. Labels are compared
            // ignoring case, and the first match wins.
            DigipassMessage session = config.isVerbose() ? SyncManager.sessionFor(config) : null;
            if (session != null && digipassId.compareToIgnoreCase(session.getLabel()) == 0)
            {
                currentConfig = config;
                break;
            }
        }

        if (currentConfig == null)
        {
            // No push message for unknown digipass
            return null;
        }

        // Generic message
        String message = messageFormat;

        // Try to parse known information
        if (secureNotifications)
        {
            // Any exception lands in the fallback below: a nonzero status, the ActivationException
            // thrown here, or a split with fewer than three parts. If the split had exactly two
            // parts, accountName is already set when the fallback runs.
            try
            {
                // Process the payload
                ResponseResult response = CryptoFacade.decryptPayload(currentConfig.getBody(), currentConfig.getPayload(), lookupResult.getPayload(), CipherService.getInstance().getKey(currentConfig));
                if (response.getStatus() == 0)
                {
                    byte[] payload = response.getData();
                    String decodedPayload = new String(CryptoUtil.decode(payload));

                    // Element 0 of the split is ignored, element 1 is the account name and element
                    // 2 the account detail.
                    String[] payloadElements = decodedPayload.split(Strings.get(2140));
                    accountName = payloadElements[1];
                    accountDetail = payloadElements[2];
                }
                else
                {
                    throw new ActivationException(messageFormat);
                }
            }
            // Could not decrypt, fall back to the non-secure format
            catch (Exception e)
            {
                accountNumber = data.substring(14);
                secureNotifications = false;
            }
        }
        else
        {
            accountNumber = data.substring(14);
        }

        // Try to identify the application by account number or account name
        List<Object> possibleApps = CatalogLoader.activeBundle().getSecurityState().getSections();
        // Sections are scanned in order. An AppContext matches on the account number, and its
        // caption gets the extra fields filled in. An Account matches on the account name, and its
        // title is used unchanged. The first match ends the loop; with no match the generic format
        // remains.
        for (int i = 0; i < possibleApps.size(); i++)
        {
            Object returncode = possibleApps.get(i);
            if (returncode instanceof AppContext &&
                    (accountNumber != null))
            {
                AppContext app = (AppContext) returncode;
                if (accountNumber.equals(app.getId()))
                {
                    message = replacePlaceholders(app.getCaption(), extraFields);
                    break;
                }
            }
            if (returncode instanceof Account &&
                    (accountName != null))
            {
                Account account = (Account) returncode;
                if (accountName.equals(account.getId()))
                {
                    message = account.getTitle();
                    break;
                }
            }

        }

        // Placeholders are substituted in order through replaceOrDefault: identifier, account
        // name, account number, then profile name.
        message = StringUtil.replaceOrDefault(message, Strings.get(2141),
                digipassId);
        message = StringUtil.replaceOrDefault(message, Strings.get(2142),
                accountName);
        message = StringUtil.replaceOrDefault(message, Strings.get(2143),
                accountNumber);

        String username = currentConfig.getProfileName();
        message = StringUtil.replaceOrDefault(message, Strings.get(2144),
                username);

        // Store the notification
        if (secureNotifications)
        {
            // saveNotification persists a model before this method returns it. The returned model
            // is a separate instance built from the same values.
            saveNotification(digipassId, message, accountDetail, accountName);
            model = new NotificationModel(digipassId, message, accountDetail, accountName);
        }
        else
        {
            saveNotification(digipassId, message, accountNumber);
            model = new NotificationModel(digipassId, message, accountNumber);
        }

        // Trigger the onscreen notification if required
        if (saveFlag && !silentFlag)
        {
            String currentLanguage = CatalogLoader.activeBundle().getSettings()
                    .getLocale().getLanguage();
            if (SetupFlowController.getInstance().getView() != null)
            {
                SetupFlowController.getInstance().getView().showNotification(currentLanguage);
            }
        }

        return model;
    }

    /**
     * Each extra field's key is formatted into the pattern from Strings.get(2138), and that
     * placeholder is replaced by the field's value. A null or empty map returns the message
     * unchanged.
     */
    private static String replacePlaceholders(String message, Map<String, String> extraFields)
    {
        // Extra placeholders
        if (extraFields != null && extraFields.size() > 0)
        {
            for (Map.Entry<String, String> property : extraFields.entrySet())
            {
                // Extra replacements
                String placeholder = String.format(Strings.get(2138),
                        property.getKey());
                message = StringUtil.replaceOrDefault(message, placeholder,
                        property.getValue());
            }
        }
        return message;
    }

    /**
     * Every stored notification is persisted as soon as it is added. Failures propagate as
     * ActivationException.
     */
    public static void saveModel(NotificationModel model) throws ActivationException
    {
        SyncManager.getInstance().getRecordSet().getStack().add(model);
        SyncManager.getInstance().persist();
    }

    /**
     * Runs a ReportingTask for each configuration whose isCacheable is true, except one whose
     * fallback label equals reportingToSkip exactly. A configuration with an empty label is always
     * reported. reportingToSkip must be non-null whenever a label is non-empty, because compareTo
     * is called on it.
     */
    public static void resendAllExcept(String reportingToSkip)
    {
        boolean sendToThisDP = false;
        List<ConfigOptions> availableConfigs = SyncManager.getInstance().getRecordSet().getEntries();
        for (ConfigOptions extConfig : availableConfigs)
        {
            // Only registered configurations are reported again
            if (extConfig.isCacheable())
            {
                String gatewayId = extConfig.getFallbackLabel();
                sendToThisDP = CryptoUtil.isEmpty(gatewayId) ||
                        0 != reportingToSkip.compareTo(gatewayId);
                if (sendToThisDP)
                {
                    ReportingTask backgroundTask = new ReportingTask(extConfig, reportingToSkip, 500);
                    backgroundTask.run(ReportingTask.class.getName(), null, null);
                }
            }
        }
    }

    /**
     * The three-argument form stores the non-secure shape with an account number. The
     * four-argument form stores detail and name from a decrypted payload.
     */
    private static void saveNotification(String digipassId, String message, String accountNumber)
            throws ActivationException
    {
        NotificationModel model = new NotificationModel(digipassId, message, accountNumber);
        saveModel(model);
    }

    private static void saveNotification(String digipassId, String message, String accountDetail, String accountName)
            throws ActivationException
    {
        NotificationModel model = new NotificationModel(digipassId, message, accountDetail, accountName);
        saveModel(model);
    }

    /**
     * Called by reset through the registered instance when the bundle's security state is enabled
     * and all rules are ready.
     */
    public abstract void dispatch();

    public static void setEnabled(boolean enabled)
    {
        NotificationDispatcher.enabled = enabled;
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void setLastNotification(NotificationModel lastNotification)
    {
        NotificationDispatcher.lastNotification = lastNotification;
    }

    /**
     * Validation runs first, so this call may remove an invalid current notification before the
     * enabled flag is read.
     */
    public static boolean isNotificationActive() throws ActivationException
    {
        boolean notificationValid = NotificationDispatcher.isCurrentNotificationValid();
        if (notificationValid)
        {
            return isEnabled();
        }
        return false;
    }

    /**
     * Every exception is swallowed, including the IllegalStateException from getInstance when no
     * instance is set.
     */
    public static void reset()
    {
        try
        {
            boolean activationFlag = CatalogLoader.activeBundle()
                        .getSecurityState().isEnabled();
            boolean rulesReady = RuleChecks.areAllReady();
            if (activationFlag && rulesReady)
            {
                getInstance().dispatch();
            }
        }
        // Failures are ignored
        catch (Exception e)
        {
        }
    }

    /**
     * Counts every stored notification, not only the current one.
     */
    public static boolean hasPendingNotifications()
    {
        return SyncManager.getInstance().getRecordSet().getStack()
                .getAll().size() > 0;
    }

    /**
     * Returns false when there is no current notification. The current one is removed and false
     * returned if its identifier is empty, if both names are empty, if no configuration session
     * matches, or if no section matches. An ActivationException during the checks removes it as
     * well.
     */
    public static boolean isCurrentNotificationValid() throws ActivationException
    {
        NotificationModel current = SyncManager.getInstance().getRecordSet()
                .getStack().getCurrent();
        if (current != null)
        {
            try
            {
                String digipassId = current.getDigipassId();
                String applicationName = current.getApplicationName();
                String accountName = current.getAccountName();

                // For example, an identifier with both names empty is removed at once, while an
                // identifier with only an account name goes on to the lookups.
                boolean cleanup = CryptoUtil.isEmpty(digipassId) ||
                        ((CryptoUtil.isEmpty(applicationName)) && (CryptoUtil.isEmpty(accountName)));

                if (cleanup)
                {
                    clearCurrentNotification();
                    return false;
                }
                else
                {

                    boolean dpIdentified = false;

                    // Check before displaying
                    // it's still there
                    List<ConfigOptions> availableConfigs = SyncManager.getInstance().getRecordSet()
                            .getEntries();
                    for (ConfigOptions extConfig : availableConfigs)
                    {
                        // Exists on this device?
                        DigipassMessage session = extConfig.isVerbose() ? SyncManager.sessionFor(extConfig) : null;
                        if (session != null && digipassId.compareToIgnoreCase(session.getLabel()) == 0)
                        {
                            dpIdentified = true;

                            break;
                        }
                    }
                    if (!dpIdentified)
                    {
                        clearCurrentNotification();
                        return false;
                    }

                    boolean appIdentified = false;

                    // Verify existence of the application
                    // or the account
                    List<Object> knownEntities = CatalogLoader.activeBundle().getSecurityState()
                            .getSections();
                    for (Object e : knownEntities)
                    {
                        AppContext knownApp = null;
                        Account knownAccount = null;
                        if (e instanceof AppContext)
                        {
                            knownApp = (AppContext) e;
                            // Section ids are compared case-sensitively, unlike the identifier
                            // check above, which ignores case.
                            if (knownApp.getId().compareTo(applicationName) == 0)
                            {
                                appIdentified = true;
                                break;
                            }
                        }

                        if (e instanceof Account)
                        {
                            knownAccount = (Account) e;
                            if (knownAccount.getId().compareTo(accountName) == 0)
                            {
                                appIdentified = true;
                                break;
                            }
                        }
                    }

                    if (!appIdentified)
                    {
                        clearCurrentNotification();
                        return false;
                    }
                }

                return true;

            }
            catch (ActivationException t)
            {
                // Error cleanup
                clearCurrentNotification();
                return false;
            }

        }
        return false;
    }

    public static NotificationDispatcher getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException(Strings.get(2137));
        }
        return instance;
    }

    public static NotificationModel getLastNotification()
    {
        return lastNotification;
    }

    /**
     * Removes the current entry and persists right away, so the removal is kept even if the caller
     * fails afterwards.
     */
    public static void clearCurrentNotification() throws ActivationException
    {
        SyncManager.getInstance().getRecordSet().getStack().removeCurrent();
        SyncManager.getInstance().persist();
    }
}
