package app.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Handles the secure channel messages of the activation flow and the steps that follow them.
 */
public class ChannelActionHandler extends ActionBase {

    private ConfigOptions context;
    private int accountId;
    /**
     * Chooses where handleCode reads the message and whether onFinished runs the signing task.
     * Only enableOfflineMode sets it.
     */
    private boolean offline = false;
    /**
     * Set only by setInteractiveName and never cleared here. It routes results and errors to the
     * command router, and handleCode then accepts only type 3 messages.
     */
    private boolean interactive;
    /**
     * Set when handleOperationResult sees one of five error keys. onStepResult then shows the
     * error in the active view instead of the router, and clears this flag.
     */
    private boolean hasError;
    private String pendingName;
    private String alias;
    private String username;
    private String serialNumber;
    private String actionId;
    /**
     * Set once a challenge request is built and cleared by onAborted. At step 47 an abort proceeds
     * only if a challenge was sent.
     */
    private boolean challengeSent = false;
    /**
     * Set only on the asynchronous send path. Once true, onAborted always closes the view and
     * proceeds.
     */
    private boolean finished = false;

    public ChannelActionHandler(AppContext appCtx, ConfigOptions app) {
        super(appCtx);
        this.context = app;
    }

    /**
     * Builds the registration request carrying the encrypted username. It needs username and a
     * current item to be set, and an unsupported charset becomes ActivationException.
     */
    private SessionRequestTask startRegistration() throws ActivationException {
        ActivationResult req = context.getSessionInfo().createRequest();
        ParsedField encryptedUsername = null;
        try {
            encryptedUsername = CipherOps.parseField(SetupFlowController.getInstance().getCurrentItem(), CryptoUtil.encrypt(username.getBytes(Strings.get(647))));
        } catch (UnsupportedEncodingException e) {
            String key = Strings.get(649);
            String msg = context.lookup(key).getText();
            throw new ActivationException(key, msg);
        }

        String serial = encryptedUsername.value;
        StringUtil.replaceUrlParam(req, Strings.get(648), serial);

        SessionRequestTask task = new SessionRequestTask(appContext, context, req);
        return task;
    }

    /**
     * Fills the two request parameters from the message value and the resolved response, so info
     * must be non-null.
     */
    private ActivationResult buildRequestPayload(ParsedField data, ErrorWithStrings info) {
        ActivationResult req = context.createRecord().createRequest();
        String first = data.value;
        StringUtil.replaceUrlParam(req, Strings.get(659), first);
        String second = info.getFirst();
        StringUtil.replaceUrlParam(req, Strings.get(660), second);
        return req;
    }

    /**
     * Code 0 means the approval page was accepted. Any other code reloads the message that
     * showApprovalPage stored and answers it.
     */
    private void handleOperationResult(int code) throws ActivationException {
        if (code == 0) {
            closeView();
            if (this.interactive)
                CommandRouter.getInstance().openHost();
            else
                SetupFlowController.getInstance().proceed();
        } else {
            try {
                // Written by showApprovalPage before the flow was suspended. This is the
                // persistent store, not the session store.
                ParsedField d = (ParsedField)ObjectStore.getPersistentObject(ObjectStore.Type.SECURE_CHANNEL_MESSAGE);
                ChallengeInfo r = ConfigResolver.parseConfig(d, context);
                ErrorWithStrings resp = ConfigResolver.resolve(appContext.getString(2), context, d, r.getCode(), context.isRemote());
                if (this.interactive) {
                    closeView();
                    String msg = resp.getFirst();
                    CommandRouter.getInstance().openWithTarget(msg);
                } else {
                    sendResponse(d, r, resp);
                }
            } catch (ActivationException e) {
                // These keys are marked so onStepResult routes the rethrown error to the active
                // view.
                if (Strings.get(651).equals(e.getKey()) || Strings.get(652).equals(e.getKey()) || Strings.get(653).equals(e.getKey()) || Strings.get(654).equals(e.getKey()) || Strings.get(655).equals(e.getKey()))
                    hasError = true;
                throw e;
            } catch (DecodeException e) {
                onAborted();
            }
        }
    }

    /**
     * Picks the first registry entry whose session label equals n, ignoring case. Entries without
     * a session are skipped. Category 3 selects one not-found key, and any other category selects
     * the other. An empty registry always throws.
     */
    private void selectTokenByName(String n, byte category) throws ActivationException {
        List<RegistryEntry> recs = AppRegistry.getInstance().getRecordSet().getEntries();
        RegistryEntry rec = null;
        int i = 0;
        while (i < recs.size() && rec == null) {
            RegistryEntry r = recs.get(i);
            DigipassMessage s = AppRegistry.sessionFor(r);
            if (s != null && ((n.compareToIgnoreCase(s.getLabel()) == 0))) {
                rec = r;
            }
            i++;
        }

        if (rec != null) {
            SetupFlowController.getInstance().setCurrentItem(rec);
        } else {
            if (category == 3) {
                String key = Strings.get(664);
                String msg = context.lookup(key).getText();
                throw new ActivationException(key, msg);
            } else {
                String key = Strings.get(665);
                String msg = context.lookup(key).getText();
                throw new ActivationException(key, msg);
            }
        }
    }

    /**
     * Switches to interactive mode. handleCode then parses this name instead of reading a stored
     * message.
     */
    public void setInteractiveName(String name) {
        this.interactive = true;
        pendingName = name;
    }

    /**
     * Makes the handler read the secure channel message from the server store.
     */
    public void enableOfflineMode() {
        offline = true;
    }

    public void setActionId(String id) {
        actionId = id;
    }

    public void setUsername(String u) {
        username = u;
    }

    /**
     * The stored action id replaces any value given to setActionId. A null or unknown id throws.
     */
    private void handleActionId(ParsedField d) throws ActivationException {
        actionId = (String)ObjectStore.getSessionObject(ObjectStore.Type.SECURE_CHANNEL_ACTION_ID, ObjectStore.Origin.NOTIFICATION);
        if (Strings.get(638).equals(actionId)) {
            createChallengeStepForAction(d);
        } else if (Strings.get(639).equals(actionId)) {
            handleConfigResponse(d);
        } else {
            String key = Strings.get(640);
            String msg = context.lookup(key).getText();
            throw new ActivationException(key, msg);
        }
    }

    private void showApprovalPage(ParsedField d, ChallengeInfo r) {
        // Must be stored before the flow suspends, because handleOperationResult reloads it at
        // step 39.
        ObjectStore.putPersistentObject(d, ObjectStore.Type.SECURE_CHANNEL_MESSAGE);
        SetupFlowController.getInstance().suspendFlow();
        appContext.showPage(PageBuilder.buildApprovalPage(context, r));
    }

    private void sendResponse(ParsedField d, ChallengeInfo r, ErrorWithStrings resp) throws ActivationException {
        // A network send needs both the challenge and the configuration to allow it. Otherwise the
        // response is only shown on a page, where resp may be null.
        if (r.isOnlineCapable() && context.isOnlineEnabled()) {
            ActivationResult req = buildRequestPayload(d, resp);
            if (context.usesAsyncSend()) {
                // Set before the task runs so an abort from that task still proceeds.
                finished = true;
                BackgroundTask task = new SessionRequestTask(appContext, context, req);
                String key = Strings.get(661);
                String msg = context.lookupAlt(key).getText();
                task.run(SessionRequestTask.class.getName(), msg, key);
            } else {
                SetupFlowController.getInstance().submitRequest(req);
                closeView();
            }
        } else {
            appContext.showPage(PageBuilder.buildResponsePage(context, r, resp, interactive, context.getAppName(), context.getCaption(), context.getBanner()));
        }
    }

    /**
     * Converts a malformed key descriptor into ActivationException with localized text.
     */
    private int parseKeyIndex(String s) throws ActivationException {
        try {
            // Keeps the catch below legal; the parser throws this exception without declaring it.
            if (false) {
                throw (DescriptorFormatException) null;
            }
            return KeyDescriptor.parse(s).getIndex();
        } catch (DescriptorFormatException e) {
            String key = Strings.get(662);
            String msg = context.lookup(key).getText();
            throw new ActivationException(key, msg);
        }
    }

    private void handleDialogResult(int code) throws ActivationException {
        String key = Strings.get(650);
        try {
            // Only code 17 sends the challenge. Every other code leaves the step and proceeds.
            if (code != 17) {
                closeView();
                SetupFlowController.getInstance().proceed();
                return;
            }
            BackgroundTask task = createChallengeTask();
            String msg = context.lookupAlt(key).getText();
            task.run(SessionRequestTask.class.getName(), msg, key);
        } catch (DecodeException e) {
            onAborted();
        }
    }

    /**
     * Keeps the account code in accountId for createChallengeTask and stores the message where
     * that method reads it.
     */
    private void handleConfigResponse(ParsedField d) throws ActivationException {
        selectTokenByName(d.tokenName, (byte) 3);
        try {
            ChallengeInfo r = validateChallenge(d);
            accountId = r.getCode();
            ObjectStore.putSessionObject(d, ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.NOTIFICATION);
            appContext.showPage(PageBuilder.buildConfigPage(context, r));
        } catch (ActivationException e) {
            String key = Strings.get(641);
            // Other keys pass through unchanged. Key 641 is rethrown with freshly looked-up text.
            if (!e.getKey().equals(key))
                throw e;
            throw new ActivationException(key, context.lookup(key).getText());
        }
    }

    private void respondToChallenge(ParsedField d, ChallengeInfo r) throws ActivationException {
        try {
            AppContext ctx = appContext;
            // Without an application context no response is sent and nothing is reported.
            if (ctx == null)
                return;
            ErrorWithStrings resp = ConfigResolver.resolve(ctx.getString(2), context, d, r.getCode(), context.isRemote());
            if (interactive)
                CommandRouter.getInstance().openWithTarget(resp.getFirst());
            else
                sendResponse(d, r, resp);
        } catch (DecodeException e) {
            onAborted();
        }
    }

    /**
     * Relies on the message and accountId stored by an earlier step. The message is cleared after
     * resolving so it cannot be answered twice.
     */
    private SessionRequestTask createChallengeTask() throws ActivationException, DecodeException {
        ObjectStore.Type type = ObjectStore.Type.SECURE_CHANNEL_MESSAGE;
        ParsedField d = (ParsedField) ObjectStore.getSessionObject(type, ObjectStore.Origin.NOTIFICATION);
        String target = appContext.getString(2);
        ErrorWithStrings resp = ConfigResolver.resolve(target, context, d, accountId, context.isRemote());
        ObjectStore.clearObject(type);
        ActivationResult req = context.createRecord().createRequest();
        StringUtil.replaceUrlParam(req, Strings.get(642), resp.getFirst());
        StringUtil.replaceUrlParam(req, Strings.get(643), username);
        String name = SetupFlowController.getInstance().getCurrentItem().getQualifiedName();
        if (name != null) {
            // One separator gives two halves. With none, the whole name is the first part and
            // alias is the second. String.split drops trailing empty parts, so a name ending in
            // the separator also falls back to alias.
            String[] parts = name.split(Strings.get(644));
            String secondKey = Strings.get(645);
            String firstKey = Strings.get(646);
            if (parts.length > 1) {
                StringUtil.replaceUrlParam(req, firstKey, parts[0]);
                StringUtil.replaceUrlParam(req, secondKey, parts[1]);
            } else {
                StringUtil.replaceUrlParam(req, firstKey, parts[0]);
                StringUtil.replaceUrlParam(req, secondKey, alias);
            }
        }
        SessionRequestTask task = new SessionRequestTask(appContext, context, req);
        // Set only after the task is built. If an earlier line throws, the flag keeps its old
        // value.
        challengeSent = true;
        return task;
    }

    private void handleFlowCode(int code) throws ActivationException {
        // Code 29 closes the flow outright, before any interactive or restart handling.
        if (code == 29) {
            closeView();
            SetupFlowController.getInstance().closeFlow(false);
        } else if (this.interactive) {
            closeView();
            if (code == 0)
                CommandRouter.getInstance().openHost();
            else
                CommandRouter.getInstance().openWithTarget(Strings.get(658));
        } else if (RuleEnforcer.isRestartEnabled() && RuleEnforcer.isRestartAllowed()) {
            appContext.proceed();
        } else {
            closeView();
            SetupFlowController.getInstance().proceed();
        }
    }

    private void createChallengeStepForAction(ParsedField d) throws ActivationException {
        selectTokenByName(d.tokenName, (byte) 3);
        byte[] payload = CryptoUtil.decode(ConfigResolver.extractPayload(d, context));
        // The decoded payload must have exactly six fields. Fields 2, 3 and 5 are used, and 0, 1
        // and 4 are ignored.
        String[] parts = new String(payload).split(Strings.get(635));
        if (parts.length != 6) {
            String key = Strings.get(637);
            String msg = context.lookup(key).getText();
            throw new ActivationException(key, msg);
        }
        serialNumber = parts[2];
        // Integer.parseInt throws the unchecked NumberFormatException on a non-numeric field.
        accountId = Integer.parseInt(parts[3]);
        alias = parts[5];
        TokenProfile profile = AppRegistry.getCatalog().findProfile(accountId);
        // && binds tighter than ||, so an invalid profile fails before supportsRemote is called. A
        // valid profile is rejected only for a remote context without remote support.
        if (!ProfileChecks.isValid(profile) || context.isRemote() && !profile.supportsRemote()) {
            String key = Strings.get(636);
            throw new ActivationException(key);
        }
        context.setSerialNumber(serialNumber);
        ObjectStore.putSessionObject(d, ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.NOTIFICATION);
        appContext.showPage(PageBuilder.buildChallengePage(context));
    }

    private ChallengeInfo validateChallenge(ParsedField d) throws ActivationException {
        selectTokenByName(d.tokenName, (byte) 3);
        ChallengeInfo r = ConfigResolver.parseConfig(d, context);
        TokenProfile profile = AppRegistry.getCatalog().findProfile(r.getCode());
        // Same profile rule as for action messages, reported under a different key.
        if (!ProfileChecks.isValid(profile) || context.isRemote() && !profile.supportsRemote()) {
            String key = Strings.get(663);
            String msg = context.lookup(key).getText();
            throw new ActivationException(key, msg);
        }
        return r;
    }

    private void handleRecoveryCode(int code) throws ActivationException {
        String key = Strings.get(656);
        String altKey = Strings.get(657);
        try {
            BackgroundTask task;
            String msg;
            // Code 30 sends the challenge unless approval is deferred, in which case the flow
            // waits on the pending page. Code 31 starts registration, and any other code proceeds.
            if (code == 30) {
                if (RuleEnforcer.isApprovalDeferred()) {
                    SetupFlowController.getInstance().suspendFlow();
                    appContext.showPage(PageBuilder.buildPendingPage(context));
                    return;
                }
                task = createChallengeTask();
                msg = context.lookupAlt(key).getText();
            } else {
                if (code != 31) {
                    closeView();
                    SetupFlowController.getInstance().proceed();
                    return;
                }
                task = startRegistration();
                msg = context.lookupAlt(altKey).getText();
                // task.run must receive the key whose text was shown.
                key = altKey;
            }
            task.run(SessionRequestTask.class.getName(), msg, key);
        } catch (DecodeException e) {
            onAborted();
        }
    }

    private void checkServerKey(ParsedField d) throws ActivationException {
        // Category 2 selects the not-found key used for key checks. The message's key index must
        // equal the catalog's.
        selectTokenByName(d.tokenName, (byte) 2);
        if (parseKeyIndex(ConfigResolver.extractPayload(d, context)) != AppRegistry.getCatalog().getKeyIndex()) {
            String key = Strings.get(634);
            String msg = context.lookup(key).getText();
            throw new ActivationException(key, msg);
        }
    }

    private void handleChallengeResponse(ParsedField d) throws ActivationException {
        ChallengeInfo r = validateChallenge(d);
        // Deferred approval always shows the approval page. Otherwise the page appears only when
        // the challenge offers approval and requires it.
        if (r.isOnlineCapable()) {
            if (RuleEnforcer.isApprovalDeferred()) {
                showApprovalPage(d, r);
            } else if (r.hasApprovalOption()) {
                if (r.isApprovalRequired())
                    showApprovalPage(d, r);
                else
                    respondToChallenge(d, r);
            } else {
                respondToChallenge(d, r);
            }
        } else {
            // Not online capable, so sendResponse skips the request builder and the null response
            // only reaches the response page.
            sendResponse(d, r, null);
        }
    }

    @Override
    public void onActivated() {
        // A positive rate on a remote context restarts instead of finishing.
        if (RuleEnforcer.isRateAboveZero() && context.isRemote())
            restartFlow();
        else
            onFinished();
    }

    /**
     * Parses the received secure channel message and dispatches it by its type.
     * @param status The result code of the step.
     * @throws ActivationException
     */
    public void handleCode(int status) throws ActivationException {
        // Status 0 leaves the step without parsing anything.
        if (status == 0) {
            closeView();
            SetupFlowController.getInstance().proceed();
        } else {
            String str = offline ? (String) ObjectStore.getSessionObject(ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.SERVER)
                : this.interactive ? pendingName : appContext.getString(12);
            Reply data = CryptoFacade.parseResponse(str);
            // A nonzero reply status becomes ActivationException before any data is read.
            if (data.getStatus() != 0) {
                NameValuePair err = CipherOps.describeErrorByMode(context, data.getStatus(), (byte) 0x03);
                throw new ActivationException(err);
            }
            ParsedField d = data.getData();

            if (this.interactive && d.length != 3) {
                String key = Strings.get(668);
                String msg = context.lookup(key).getText();
                throw new ActivationException(key, msg);
            }

            // Messages are dispatched by length. Length 1 and anything above 3 are rejected.
            switch (d.length) {
                case 0: {
                    // Needs a selected name, and refuses it when a catalog item of that name,
                    // compared case-insensitively, is enabled. Matching items must be
                    // DefaultConfig. indexOf gives -1 if this context is not listed.
                    String n = CatalogLoader.activeBundle().getEntries().getSelectedName();
                    if (n == null) {
                        String key = Strings.get(668);
                        String msg = context.lookup(key).getText();
                        throw new ActivationException(key, msg);
                    }

                    for (ConnectionOptions item : CatalogLoader.activeBundle().getEntries().getItems()) {
                        if (item.getName().toLowerCase().equals(n.toLowerCase())) {
                            DefaultConfig entry = (DefaultConfig)item;
                            if (entry.getViewState().isEnabled()) {
                                String key = Strings.get(669);
                                String msg = context.lookup(key).getText();
                                throw new ActivationException(key, msg);
                            }
                        }
                    }

                    int idx = CatalogLoader.activeBundle().getAccountSet().getAccounts().indexOf(context);
                    SetupFlowController.getInstance().openForItem(d, n, appContext, idx);
                    break;
                }
                case 2: {
                    checkServerKey(d);
                    appContext.showPage(ErrorMapper.forContext(context));
                    break;
                }
                case 3: {
                    // A stored challenge key selects the action path. The same value becomes
                    // username for later requests.
                    username = (String) ObjectStore.getSessionObject(ObjectStore.Type.CHALLENGE_KEY, ObjectStore.Origin.SERVER);
                    if (!CryptoUtil.isEmpty(username))
                        handleActionId(d);
                    else
                        handleChallengeResponse(d);
                    break;
                }
                default: {
                    String key = Strings.get(668);
                    String msg = context.lookup(key).getText();
                    throw new ActivationException(key, msg);
                }
            }
        }
    }

    @Override
    public void onStepResult(int status) {
        try {
            // The step number decides which handler reads the status, and unknown steps are
            // ignored.
            switch (appContext.getStep()) {
                case 38:
                    handleCode(status);
                    break;
                case 39:
                    handleOperationResult(status);
                    break;
                case 40:
                    handleFlowCode(status);
                    break;
                case 46:
                    handleRecoveryCode(status);
                    break;
                case 47:
                    handleDialogResult(status);
                    break;
                default:
                    // Case not handled by flow, ignore event.
                    break;
            }
        } catch (ActivationException e) {
            // An error marked by hasError skips the router. Without an active view it is shown
            // nowhere.
            if (this.interactive && !hasError) {
                closeView();
                CommandRouter.getInstance().handleError(e);
            } else {
                hasError = false;
                if (SetupFlowController.getInstance() != null && SetupFlowController.getInstance().getActiveView() != null)
                    SetupFlowController.getInstance().getActiveView().showError(ErrorMapper.map(e));
            }
        }
    }

    @Override
    public void onCancelled(int type) {
        try {
            // Acts only at step 38 while the controller is not ready.
            if (SetupFlowController.getInstance().ready || appContext.getStep() != 38)
                return;
            // Type 17 deletes the current item and persists the registry. It then reopens lookup
            // if entries remain, or starts fresh if none do.
            if (type == 17) {
                AppRegistry.getInstance().getRecordSet().remove(SetupFlowController.getInstance().getCurrentItem());
                AppRegistry.getInstance().persist();
                SetupFlowController.getInstance().setCurrentItem(null);
                if (AppRegistry.getInstance().getRecordSet().getEntries().size() > 0) {
                    closeView();
                    SetupFlowController.getInstance().startLookupDefault();
                } else {
                    closeView();
                    SetupFlowController.getInstance().startWithFlag(false);
                }
            } else {
                closeView();
                SetupFlowController.getInstance().startLookupDefault();
            }
        } catch (ActivationException ex) {
            appContext.showPage(ErrorMapper.map(ex));
        }
    }

    @Override
    public void onFinished() {
        String overrideKey = Strings.get(666);
        try {
            if (offline) {
                // Stored where handleActionId reads it on the next message.
                ObjectStore.putSessionObject(actionId, ObjectStore.Type.SECURE_CHANNEL_ACTION_ID, ObjectStore.Origin.NOTIFICATION);
                BackgroundTask task = new SignTask(appContext, context, AppRegistry.getCatalog().getSession(), username);
                String msg = context.lookupAlt(overrideKey).getText();
                task.run(SignTask.class.getName(), msg, overrideKey);
            } else {
                SetupFlowController.getInstance().setCurrentItem(null);
                if (this.interactive) {
                    // Any nonzero status re-parses pendingName.
                    handleCode(17);
                } else {
                    appContext.showPage(PageBuilder.buildInfoPage(context));
                }
            }
        } catch (ActivationException e) {
            if (this.interactive) {
                closeView();
                CommandRouter.getInstance().handleError(e);
            } else {
                // Key 667 is mapped with the flag set and the view stays open. Every other error
                // closes it.
                if (Strings.get(667).equals(e.getKey())) {
                    appContext.showPage(ErrorMapper.map(e, true));
                } else {
                    appContext.showPage(ErrorMapper.map(e));
                    closeView();
                }
            }
        }
    }

    @Override
    public void onAborted() {
        try {
            // finished takes precedence over the ready check.
            if (this.finished) {
                closeView();
                SetupFlowController.getInstance().proceed();
            } else if (SetupFlowController.getInstance().ready) {
                return;
            } else {
                if (appContext.getStep() == 39) {
                    List<RegistryEntry> lst = AppRegistry.getInstance().getRecordSet().getEntries();
                    // Requires at least one registry entry. An active session clears all entries
                    // before proceeding.
                    DigipassMessage s = AppRegistry.sessionFor(lst.get(0));
                    if (s.isActive()) {
                        AppRegistry.getInstance().getRecordSet().getEntries().clear();
                        AppRegistry.getInstance().persist();
                        appContext.proceed();
                    }
                } else if (appContext.getStep() == 38) {
                    appContext.showPage(PageBuilder.buildInfoPage(context));
                } else if (appContext.getStep() != 47 || challengeSent) {
                    closeView();
                    SetupFlowController.getInstance().proceed();
                }
                challengeSent = false;
            }
        } catch (ActivationException e) {
            appContext.showPage(ErrorMapper.map(e));
        }
    }

}
