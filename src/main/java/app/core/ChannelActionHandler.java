/*
 * Drives the client side of a secure channel exchange. onCodeReceived routes each result code by
 * screen id to one handler. handleCode parses the channel message, and its helpers select the
 * matching registry token, check it against the current session, then show a page, send a response
 * or run a background task. Between steps the message sits in ObjectStore: in the notification
 * session store for createChallengeTask, and in the persistent store for handleOperationResult.
 * Fields such as accountId, alias, username and challengeSent carry values from one step to the
 * next. Failures travel as ActivationException and end in CommandRouter in interactive mode, or on
 * a mapped error page otherwise.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Handles the secure channel messages of the activation flow and the steps that follow them.
 */
public class ChannelActionHandler extends BaseController {

    /**
     * Account whose entries supply the localized error texts and request templates, and whose
     * remote and online flags are read throughout.
     */
    private Account context;
    /**
     * Profile code taken from the message by createChallengeStepForAction or handleConfigResponse,
     * and passed to ConfigResolver.resolve by createChallengeTask.
     */
    private int accountId;
    /**
     * Chooses where handleCode reads the message and whether completeFlow runs the signing task.
     * Only enableOfflineMode sets it.
     */
    private boolean offline = false;
    /**
     * Set only by setInteractiveName. It makes handleCode parse pendingName and demand a
     * three-length message, and it sends results and errors through CommandRouter instead of
     * pages.
     */
    private boolean interactive;
    /**
     * Set when handleOperationResult fails with one of five keys, so that onCodeReceived shows the
     * error page even in interactive mode; that branch clears it again.
     */
    private boolean hasError;
    private String pendingName;
    /**
     * Last part of a six-part action payload; createChallengeTask uses it as the second name part
     * when the qualified name has no separator.
     */
    private String alias;
    /**
     * Given by setUsername but replaced in handleCode by the challenge key from the server store.
     * It is encrypted in startRegistration and sent by createChallengeTask and SignTask.
     */
    private String username;
    private String serialNumber;
    /**
     * Replaced by handleActionId from the notification store; completeFlow writes it back there in
     * offline mode.
     */
    private String actionId;
    /**
     * Set once a challenge request is built and cleared by recoverFromFailure. At step 47 an abort proceeds
     * only if a challenge was sent.
     */
    private boolean challengeSent = false;
    /**
     * Set only on the asynchronous send path. Once true, recoverFromFailure always closes the view and
     * proceeds.
     */
    private boolean finished = false;

    public ChannelActionHandler(AppContext2 appCtx, Account app) {
        super(appCtx);
        this.context = app;
    }

    /**
     * Builds the session info request task without running it. The parameter named by
     * Strings.get(648) receives the username, encrypted and parsed against the current item, so
     * username must already be set. An unsupported charset becomes an ActivationException carrying
     * the localized text of key 649.
     */
    private SessionRequestTask startRegistration() throws ActivationException {
        ActivationResult req = context.getSessionInfo().createRequest();
        ParsedField encryptedUsername = null;
        try {
            encryptedUsername = CipherOps.parseField(SetupFlowController.getInstance().getCurrentItem(), CryptoUtil.encrypt(username.getBytes(Strings.get(647))));
        } catch (UnsupportedEncodingException e) {
            String key = Strings.get(649);
            String msg = context.getEntry(key).getText();
            throw new ActivationException(key, msg);
        }

        String serial = encryptedUsername.value;
        StringUtil.replaceUrlParam(req, Strings.get(648), serial);

        SessionRequestTask task = new SessionRequestTask(view, context, req);
        return task;
    }

    /**
     * Fills a fresh record request with the message value and the first string of the resolved
     * response. handleChallengeResponse passes a null response only for challenges that are not
     * online capable, and those take the page branch of sendResponse instead of this method.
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
     * Result of the approval page. Zero ends the step. Any other code answers the challenge that
     * showApprovalPage kept in the persistent store, using the text of input field 2.
     */
    private void handleOperationResult(int code) throws ActivationException {
        if (code == 0) {
            close();
            if (this.interactive)
                CommandRouter.getInstance().openHost();
            else
                SetupFlowController.getInstance().proceed();
        } else {
            try {
                ParsedField d = (ParsedField)ObjectStore.getPersistentObject(ObjectStore.Type.SECURE_CHANNEL_MESSAGE);
                ChallengeInfo r = ConfigResolver.parseConfig(d, context);
                ErrorWithStrings resp = ConfigResolver.resolve(view.getInput(2), context, d, r.getCode(), context.isRemote());
                if (this.interactive) {
                    close();
                    String msg = resp.getFirst();
                    CommandRouter.getInstance().openWithTarget(msg);
                } else {
                    sendResponse(d, r, resp);
                }
            } catch (ActivationException e) {
                // These five keys must reach the error page even in interactive mode;
                // onCodeReceived checks hasError to decide.
                if (Strings.get(651).equals(e.getKey()) || Strings.get(652).equals(e.getKey()) || Strings.get(653).equals(e.getKey()) || Strings.get(654).equals(e.getKey()) || Strings.get(655).equals(e.getKey()))
                    hasError = true;
                throw e;
            } catch (DecodeException e) {
                recoverFromFailure();
            }
        }
    }

    /**
     * Makes the first registry entry whose session label equals n, ignoring case, the current
     * item; entries without a session are skipped. With no match, category 3 raises key 664 and
     * any other category raises key 665. checkServerKey passes 2, so it reports a different error
     * from the challenge paths.
     */
    private void selectTokenByName(String n, byte category) throws ActivationException {
        List<ConfigOptions> recs = SyncManager.getInstance().getRecordSet().getEntries();
        ConfigOptions rec = null;
        int i = 0;
        // Stops at the first match, so a later entry with the same label is never chosen.
        while (i < recs.size() && rec == null) {
            ConfigOptions r = recs.get(i);
            DigipassMessage s = SyncManager.sessionFor(r);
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
                String msg = context.getEntry(key).getText();
                throw new ActivationException(key, msg);
            } else {
                String key = Strings.get(665);
                String msg = context.getEntry(key).getText();
                throw new ActivationException(key, msg);
            }
        }
    }

    /**
     * Switches the handler to interactive mode; the name is the text handleCode parses instead of
     * view input.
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

    /**
     * The message of a pushed notification, kept in the server store where handleCode reads it in
     * offline mode.
     */
    public void setPayload(String message) {
        ObjectStore.putSessionObject(message, ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.SERVER);
    }

    /**
     * Value that completeFlow writes to the notification store in offline mode, unless
     * handleActionId has replaced it first.
     */
    public void setActionId(String id) {
        actionId = id;
    }

    public void setUsername(String u) {
        username = u;
    }

    /**
     * Routes a three-length message by the action id stored under the notification origin. One id
     * leads to the action payload step and another to the config response. Anything else, null
     * included, fails with key 640.
     */
    private void handleActionId(ParsedField d) throws ActivationException {
        actionId = (String)ObjectStore.getSessionObject(ObjectStore.Type.SECURE_CHANNEL_ACTION_ID, ObjectStore.Origin.NOTIFICATION);
        if (Strings.get(638).equals(actionId)) {
            createChallengeStepForAction(d);
        } else if (Strings.get(639).equals(actionId)) {
            handleConfigResponse(d);
        } else {
            String key = Strings.get(640);
            String msg = context.getEntry(key).getText();
            throw new ActivationException(key, msg);
        }
    }

    private void showApprovalPage(ParsedField d, ChallengeInfo r) {
        // Uses the persistent store, not the session store, because handleOperationResult reads
        // the message from there when the approval page answers.
        ObjectStore.putPersistentObject(d, ObjectStore.Type.SECURE_CHANNEL_MESSAGE);
        SetupFlowController.getInstance().stopWorker();
        view.show(PageBuilder.buildExtendedPage(context, r));
    }

    /**
     * When the challenge is online capable and the account is online-enabled, the response is
     * sent. Async accounts send it as a background task and set finished, so a later failure just
     * proceeds; others send it synchronously and then close. In every other case the response,
     * possibly null, is shown on a field page.
     */
    private void sendResponse(ParsedField d, ChallengeInfo r, ErrorWithStrings resp) throws ActivationException {
        if (r.isOnlineCapable() && context.isOnlineEnabled()) {
            ActivationResult req = buildRequestPayload(d, resp);
            if (context.usesAsyncSend()) {
                finished = true;
                BackgroundTask task = new SessionRequestTask(view, context, req);
                String key = Strings.get(661);
                String msg = context.getEntry(key).getText();
                task.run(SessionRequestTask.class.getName(), msg, key);
            } else {
                SetupFlowController.getInstance().processDocument(req);
                close();
            }
        } else {
            view.show(PageBuilder.buildFieldPage(context, r, resp, interactive, context.getAppName(), context.getCaption(), context.getBanner()));
        }
    }

    /**
     * Reads the key index from a descriptor string; a malformed descriptor becomes key 662.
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
            String msg = context.getEntry(key).getText();
            throw new ActivationException(key, msg);
        }
    }

    /**
     * Result of the dialog on screen 47. Code 17 sends the challenge response as a background task
     * with the message of key 650; any other code ends the step.
     */
    private void handleDialogResult(int code) throws ActivationException {
        String key = Strings.get(650);
        try {
            if (code != 17) {
                close();
                SetupFlowController.getInstance().proceed();
                return;
            }
            BackgroundTask task = createChallengeTask();
            String msg = context.getEntry(key).getText();
            task.run(SessionRequestTask.class.getName(), msg, key);
        } catch (DecodeException e) {
            recoverFromFailure();
        }
    }

    /**
     * Second action of handleActionId. It validates the message, keeps its code in accountId and
     * the message in the notification store for createChallengeTask, then shows the paired page.
     */
    private void handleConfigResponse(ParsedField d) throws ActivationException {
        selectTokenByName(d.label, (byte) 3);
        try {
            ChallengeInfo r = validateChallenge(d);
            accountId = r.getCode();
            ObjectStore.putSessionObject(d, ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.NOTIFICATION);
            view.show(PageBuilder.buildPairedPage(context, r));
        } catch (ActivationException e) {
            // Errors with other keys pass unchanged; key 641 is rethrown with its localized text
            // attached.
            String key = Strings.get(641);
            if (!e.getKey().equals(key))
                throw e;
            throw new ActivationException(key, context.getEntry(key).getText());
        }
    }

    /**
     * Answers a challenge that needs no approval right away. With no view it returns without a
     * page or an error.
     */
    private void respondToChallenge(ParsedField d, ChallengeInfo r) throws ActivationException {
        try {
            AppContext2 ctx = view;
            if (ctx == null)
                return;
            ErrorWithStrings resp = ConfigResolver.resolve(ctx.getInput(2), context, d, r.getCode(), context.isRemote());
            if (interactive)
                CommandRouter.getInstance().openWithTarget(resp.getFirst());
            else
                sendResponse(d, r, resp);
        } catch (DecodeException e) {
            recoverFromFailure();
        }
    }

    /**
     * Answers the message stored by an earlier step, using input field 2 and accountId, then
     * clears that store type. The request carries the response, the username and two parts of the
     * current item's qualified name. challengeSent is set only after the request is built, so a
     * failure before that leaves it false.
     */
    private SessionRequestTask createChallengeTask() throws ActivationException, DecodeException {
        ObjectStore.Type type = ObjectStore.Type.SECURE_CHANNEL_MESSAGE;
        ParsedField d = (ParsedField) ObjectStore.getSessionObject(type, ObjectStore.Origin.NOTIFICATION);
        String target = view.getInput(2);
        ErrorWithStrings resp = ConfigResolver.resolve(target, context, d, accountId, context.isRemote());
        ObjectStore.clearObject(type);
        ActivationResult req = context.createRecord().createRequest();
        StringUtil.replaceUrlParam(req, Strings.get(642), resp.getFirst());
        StringUtil.replaceUrlParam(req, Strings.get(643), username);
        String name = SetupFlowController.getInstance().getCurrentItem().getQualifiedName();
        if (name != null) {
            String[] parts = name.split(Strings.get(644));
            String secondKey = Strings.get(645);
            String firstKey = Strings.get(646);
            // Example with separator <sep>: "a<sep>b<sep>c" fills a and b and drops c, while "a"
            // alone fills a and alias. Without a qualified name both name parameters stay
            // untouched.
            if (parts.length > 1) {
                StringUtil.replaceUrlParam(req, firstKey, parts[0]);
                StringUtil.replaceUrlParam(req, secondKey, parts[1]);
            } else {
                StringUtil.replaceUrlParam(req, firstKey, parts[0]);
                StringUtil.replaceUrlParam(req, secondKey, alias);
            }
        }
        SessionRequestTask task = new SessionRequestTask(view, context, req);
        challengeSent = true;
        return task;
    }

    /**
     * Result on screen 40. Code 29 resets the controller. In interactive mode 0 opens the host and
     * any other code opens a fixed target. Otherwise a permitted restart closes only the view, and
     * every remaining case closes and proceeds.
     */
    private void handleFlowCode(int code) throws ActivationException {
        if (code == 29) {
            close();
            SetupFlowController.getInstance().reset(false);
        } else if (this.interactive) {
            close();
            if (code == 0)
                CommandRouter.getInstance().openHost();
            else
                CommandRouter.getInstance().openWithTarget(Strings.get(658));
        } else if (RuleChecks.isRestartEnabled() && RuleChecks.isRestartAllowed()) {
            view.close();
        } else {
            close();
            SetupFlowController.getInstance().proceed();
        }
    }

    /**
     * First action of handleActionId. The decoded payload must split into exactly six parts: index
     * 2 is the serial number, index 3 the account code and index 5 the alias. A non-numeric index
     * 3 throws NumberFormatException. The code must name a profile of the current session, with
     * remote support when the account is remote; that error carries only key 636.
     */
    private void createChallengeStepForAction(ParsedField d) throws ActivationException {
        selectTokenByName(d.label, (byte) 3);
        byte[] payload = CryptoUtil.decode(ConfigResolver.extractPayload(d, context));
        String[] parts = new String(payload).split(Strings.get(635));
        if (parts.length != 6) {
            String key = Strings.get(637);
            String msg = context.getEntry(key).getText();
            throw new ActivationException(key, msg);
        }
        serialNumber = parts[2];
        accountId = Integer.parseInt(parts[3]);
        alias = parts[5];
        ManifestInfo profile = SyncManager.currentSessionOrDefault().findEntryByTag(accountId);
        if (!RuleChecks.isPresent(profile) || context.isRemote() && !profile.supportsRemote()) {
            String key = Strings.get(636);
            throw new ActivationException(key);
        }
        context.setSerialNumber(serialNumber);
        // Stored under the notification origin, where createChallengeTask reads it after the
        // paired info page.
        ObjectStore.putSessionObject(d, ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.NOTIFICATION);
        view.show(PageBuilder.buildPairedInfoPage(context));
    }

    /**
     * Selects the token, parses the challenge and requires its code to name a profile of the
     * current session; otherwise the call fails with key 663.
     */
    private ChallengeInfo validateChallenge(ParsedField d) throws ActivationException {
        selectTokenByName(d.label, (byte) 3);
        ChallengeInfo r = ConfigResolver.parseConfig(d, context);
        ManifestInfo profile = SyncManager.currentSessionOrDefault().findEntryByTag(r.getCode());
        // && binds tighter than ||, so this fails when the profile is absent, or when the account
        // is remote and the profile lacks remote support.
        if (!RuleChecks.isPresent(profile) || context.isRemote() && !profile.supportsRemote()) {
            String key = Strings.get(663);
            String msg = context.getEntry(key).getText();
            throw new ActivationException(key, msg);
        }
        return r;
    }

    /**
     * Result on screen 46. Code 30 answers the stored challenge, unless approval is deferred, in
     * which case the worker stops and the header page shows. Code 31 starts registration with the
     * username. Any other code ends the step. key is switched to altKey so that the task runs with
     * the key that matches its message.
     */
    private void handleRecoveryCode(int code) throws ActivationException {
        String key = Strings.get(656);
        String altKey = Strings.get(657);
        try {
            BackgroundTask task;
            String msg;
            if (code == 30) {
                if (RuleChecks.isApprovalDeferred()) {
                    SetupFlowController.getInstance().stopWorker();
                    view.show(PageBuilder.buildHeaderPage(context));
                    return;
                }
                task = createChallengeTask();
                msg = context.getEntry(key).getText();
            } else {
                if (code != 31) {
                    close();
                    SetupFlowController.getInstance().proceed();
                    return;
                }
                task = startRegistration();
                msg = context.getEntry(altKey).getText();
                key = altKey;
            }
            task.run(SessionRequestTask.class.getName(), msg, key);
        } catch (DecodeException e) {
            recoverFromFailure();
        }
    }

    /**
     * Server key check for a two-length message: the payload's key index must equal the current
     * session's, else key 634.
     */
    private void checkServerKey(ParsedField d) throws ActivationException {
        selectTokenByName(d.label, (byte) 2);
        if (parseKeyIndex(ConfigResolver.extractPayload(d, context)) != SyncManager.currentSessionOrDefault().getKeyIndex()) {
            String key = Strings.get(634);
            String msg = context.getEntry(key).getText();
            throw new ActivationException(key, msg);
        }
    }

    /**
     * Chooses between the approval page and a direct answer. Example: an online capable challenge
     * that is not deferred and has an approval option that is not required goes to
     * respondToChallenge. A challenge that is not online capable goes to sendResponse with a null
     * response, which takes its page branch.
     */
    private void handleChallengeResponse(ParsedField d) throws ActivationException {
        ChallengeInfo r = validateChallenge(d);
        if (r.isOnlineCapable()) {
            if (RuleChecks.isApprovalDeferred()) {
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
            sendResponse(d, r, null);
        }
    }

    @Override
    public void resume() {
        if (RuleChecks.isRateAboveZero() && context.isRemote())
            openSetup();
        else
            completeFlow();
    }

    /**
     * Parses the received secure channel message and dispatches it by its type.
     * @param status The result code of the step.
     * @throws ActivationException
     */
    public void handleCode(int status) throws ActivationException {
        if (status == 0) {
            close();
            SetupFlowController.getInstance().proceed();
        } else {
            // Offline mode reads what setPayload stored, interactive mode uses pendingName, and
            // otherwise the text of input field 12 is used.
            String str = offline ? (String) ObjectStore.getSessionObject(ObjectStore.Type.SECURE_CHANNEL_MESSAGE, ObjectStore.Origin.SERVER)
                : this.interactive ? pendingName : view.getInput(12);
            ParsedResponse data = CryptoFacade.parseResponse(str);
            // A non-zero parse status is turned into an error described with mode 3.
            if (data.getStatus() != 0) {
                NameValuePair err = CipherOps.describeErrorByMode(context, data.getStatus(), (byte) 0x03);
                throw new ActivationException(err);
            }
            ParsedField d = data.getData();

            if (this.interactive && d.length != 3) {
                String key = Strings.get(668);
                String msg = context.getEntry(key).getText();
                throw new ActivationException(key, msg);
            }

            // The message length selects the step: 0 opens the selected catalog entry, 2 checks
            // the server key and 3 handles a challenge or action. Any other length fails with key
            // 668.
            switch (d.length) {
                case 0: {
                    String n = CatalogLoader.activeBundle().getEntries().getSelectedName();
                    if (n == null) {
                        String key = Strings.get(668);
                        String msg = context.getEntry(key).getText();
                        throw new ActivationException(key, msg);
                    }

                    // Refuses when a catalog item with the selected name, compared in lower case,
                    // already has an enabled view state.
                    for (ConnectionOptions item : (List<ConnectionOptions>) (List<?>) CatalogLoader.activeBundle().getEntries().getItems()) {
                        if (item.getName().toLowerCase().equals(n.toLowerCase())) {
                            DefaultConfig entry = (DefaultConfig)item;
                            if (entry.getViewState().isEnabled()) {
                                String key = Strings.get(669);
                                String msg = context.getEntry(key).getText();
                                throw new ActivationException(key, msg);
                            }
                        }
                    }

                    // indexOf gives -1 when this account is not in the active bundle.
                    int idx = CatalogLoader.activeBundle().getAccountSet().getAccounts().indexOf(context);
                    SetupFlowController.getInstance().openForItem(d, n, view, idx);
                    break;
                }
                case 2: {
                    checkServerKey(d);
                    view.show(ErrorMapper.forContext(context));
                    break;
                }
                case 3: {
                    // A non-empty challenge key in the server store marks an action message; an
                    // empty one marks a plain challenge.
                    username = (String) ObjectStore.getSessionObject(ObjectStore.Type.CHALLENGE_KEY, ObjectStore.Origin.SERVER);
                    if (!CryptoUtil.isEmpty(username))
                        handleActionId(d);
                    else
                        handleChallengeResponse(d);
                    break;
                }
                default: {
                    String key = Strings.get(668);
                    String msg = context.getEntry(key).getText();
                    throw new ActivationException(key, msg);
                }
            }
        }
    }

    @Override
    public void onCodeReceived(int status) {
        try {
            // The screen id picks the handler; codes on any other screen are ignored.
            switch (view.getScreenId()) {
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
            // Interactive errors go to CommandRouter unless hasError forced the page path. That
            // path clears hasError and shows the mapped error only if the controller and its view
            // exist.
            if (this.interactive && !hasError) {
                close();
                CommandRouter.getInstance().handleError(e);
            } else {
                hasError = false;
                if (SetupFlowController.getInstance() != null && SetupFlowController.getInstance().getView() != null)
                    SetupFlowController.getInstance().getView().show(ErrorMapper.map(e));
            }
        }
    }

    /**
     * Acts only on screen 38 while the controller is not ready. Type 17 deletes the current token
     * from the registry and persists the change, then restarts with the default lookup if entries
     * remain, or with startWithFlag(false) once the registry is empty. Other types only restart
     * the lookup.
     */
    @Override
    public void onAction(int type) {
        try {
            if (SetupFlowController.getInstance().ready || view.getScreenId() != 38)
                return;
            if (type == 17) {
                SyncManager.getInstance().getRecordSet().removeEntry(SetupFlowController.getInstance().getCurrentItem());
                SyncManager.getInstance().persist();
                SetupFlowController.getInstance().setCurrentItem(null);
                if (SyncManager.getInstance().getRecordSet().getEntries().size() > 0) {
                    close();
                    SetupFlowController.getInstance().startLookupDefault();
                } else {
                    close();
                    SetupFlowController.getInstance().startWithFlag(false);
                }
            } else {
                close();
                SetupFlowController.getInstance().startLookupDefault();
            }
        } catch (ActivationException ex) {
            view.show(ErrorMapper.map(ex));
        }
    }

    /**
     * Offline mode puts actionId in the notification store, where handleActionId reads it, before
     * running the signing task. Interactive online mode re-enters handleCode with 17, a non-zero
     * status, so pendingName is parsed. Errors with key 667 keep the view open; other
     * non-interactive errors are shown and then the handler closes.
     */
    @Override
    public void completeFlow() {
        String overrideKey = Strings.get(666);
        try {
            if (offline) {
                ObjectStore.putSessionObject(actionId, ObjectStore.Type.SECURE_CHANNEL_ACTION_ID, ObjectStore.Origin.NOTIFICATION);
                BackgroundTask task = new SignTask(view, context, SyncManager.getInstance().getRecordSet(), username);
                String msg = context.getEntry(overrideKey).getText();
                task.run(SignTask.class.getName(), msg, overrideKey);
            } else {
                SetupFlowController.getInstance().setCurrentItem(null);
                if (this.interactive) {
                    handleCode(17);
                } else {
                    view.show(PageBuilder.buildAccountStatusPage(context));
                }
            }
        } catch (ActivationException e) {
            if (this.interactive) {
                close();
                CommandRouter.getInstance().handleError(e);
            } else {
                if (Strings.get(667).equals(e.getKey())) {
                    view.show(ErrorMapper.map(e, true));
                } else {
                    view.show(ErrorMapper.map(e));
                    close();
                }
            }
        }
    }

    /**
     * Called by the handlers above on DecodeException. While the controller is ready nothing
     * happens, and challengeSent is kept. Screen 38 shows the account status page. On screen 47
     * the handler stays put if no challenge was sent. Other screens except 39 close and proceed.
     * challengeSent is cleared on every path except finished and ready.
     */
    @Override
    public void recoverFromFailure() {
        try {
            if (this.finished) {
                close();
                SetupFlowController.getInstance().proceed();
            } else if (SetupFlowController.getInstance().ready) {
                return;
            } else {
                if (view.getScreenId() == 39) {
                    List<ConfigOptions> lst = SyncManager.getInstance().getRecordSet().getEntries();
                    // An empty registry or a first entry without a session changes nothing. An
                    // active session clears all entries before proceeding.
                    DigipassMessage s = lst.isEmpty() ? null : SyncManager.sessionFor(lst.get(0));
                    if (s != null && s.isActive()) {
                        SyncManager.getInstance().getRecordSet().getEntries().clear();
                        SyncManager.getInstance().persist();
                        view.close();
                    }
                } else if (view.getScreenId() == 38) {
                    view.show(PageBuilder.buildAccountStatusPage(context));
                } else if (view.getScreenId() != 47 || challengeSent) {
                    close();
                    SetupFlowController.getInstance().proceed();
                }
                challengeSent = false;
            }
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }

}
