/*
 * Routes numeric command codes from buttons, menu rows, dialogs and the back key to page building,
 * sign-in and signature checks, and sub-flows (SetupStep). A command arriving on the main thread
 * is re-posted to a single-thread executor, so handlers run off the UI thread one after another.
 * While currentStep is set, commands, back presses and view lookups go to that step. Otherwise the
 * screen id of the controller's own view selects a handler, and the state field records which
 * prompt this controller last raised, so a later dialog answer can be read in context.
 * checkSession validates stored records before a flow starts, and reset tears everything down
 * after optionally saving signature-flow data that resumeFlow later picks up.
 */
package app.core;

import android.os.Looper;
import android.view.View;

import com.cyvevex.dp4mobile.common.models.NotificationModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the platform-facing pieces (attachment, UI refresh, status check, result
 * handling, cleanup), while the routing lives here. As a View.OnClickListener it receives clicks
 * directly through onClick.
 */
public abstract class SetupFlowController implements View.OnClickListener {
    // ----- Static Variables -----
    protected static SetupFlowController instance;
    /**
     * Static, so it is shared by every controller instance. Only reset resets it.
     */
    private static boolean inProgress = false;
    /**
     * Only read here, through isActive.
     */
    protected static boolean active = false;

    // ----- Attributes -----
    protected AppContext2 view;
    public boolean ready = false;
    /**
     * Idle-timeout thread. startWorker creates it lazily, stopWorker interrupts it and nulls the
     * field, and every handleStep call stops it before handling the command.
     */
    private TimeoutThread worker;
    /** Commands from the UI thread are handled here, one at a time and in the order they came. */
    private final ExecutorService commands = Executors.newSingleThreadExecutor(r -> new Thread(r, SetupFlowController.class.getName()));
    /**
     * Code of the prompt this controller raised itself: 8 is the overwrite warning from
     * dispatchAction, 20 the error screen, 800 the prompt from menu action 800, and 801 the
     * signature prompt from routeNext. onDialogAction, handleRetry and runSignIn read it to decide
     * what an answer means. reset does not clear it, so it keeps its value until the next prompt
     * sets it.
     */
    private int state;
    /**
     * Record the flow currently acts on. It is chosen in handleSelection, advanceToNext and
     * resumeFlow, null means no record, and reset clears it.
     */
    private ConfigOptions currentItem;
    /**
     * Active sub-flow. While non-null, handleStep, onDialogAction, onBack, attachView, getView and
     * refreshView delegate to it instead of using the controller's own view.
     */
    SetupStep currentStep;
    /**
     * Only read in onBack for screen 2; nothing in this class sets it to true.
     */
    private boolean pendingResume = false;
    /**
     * (byte)255 is -1 as a signed byte, the "not yet computed" marker that getCachedResult tests.
     * checkSession also stores checkStatus results here.
     */
    private byte cachedResult = (byte)255;

    static {
        // Runs once at class initialisation, before any Strings.get call in this class can run.
        Strings.load(SetupFlowController.class, 13);
    }

    // ----- Getters -----
    public static SetupFlowController getInstance() {
        if (instance == null) {
            throw new IllegalStateException((Strings.get(1999)));
        }
        return instance;
    }

    /**
     * Buttons and menu rows carry the command code their click sends.
     */
    @Override
    public void onClick(View v) {
        // Both branches feed handleStep, which on the main thread only queues the work, so onClick
        // returns at once. A click from any other View type is ignored.
        if (v instanceof StyledButton) {
            handleStep(((StyledButton) v).getCommandId());
        } else if (v instanceof MenuTable) {
            handleStep(((MenuTable) v).getCommandId());
        }
    }

    /**
     * Any user interaction restarts the idle timeout.
     */
    public static void onUserActivity() {
        // Goes through the field rather than getInstance, so it is a no-op while no controller
        // exists. The worker is copied to a local because stopWorker can null the field from the
        // command thread between the null check and the call.
        TimeoutThread timer = instance == null ? null : instance.worker;
        if (timer != null) {
            timer.restartTimer();
        }
    }

    // ----- Public Methods -----
    public void onDialogAction(final int action) {
        // Same hop as in handleStep. The executor thread has no Looper, so myLooper() returns null
        // there and the re-entered call skips this branch and runs the body.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            commands.execute(new Runnable() {
                @Override
                public void run() {
                    onDialogAction(action);
                }
            });
            return;
        }
        // Checked after the hop, so a command queued just before detachment is dropped.
        if (!isAttached()) return;

        try {
            // A running step takes every answer first. Only without one is screen 45, and then the
            // stored state code, consulted.
            if (currentStep != null) {
                currentStep.onAction(action);
            } else if (view.getScreenId() == 45) {
                // Action 17 resets, passing the login screen's clearsCredentials flag. Any other
                // answer returns to screen 0 and resumes the flow.
                if (action == 17) {
                    reset(CatalogLoader.session().getProfile().getLoginScreen().clearsCredentials());
                } else {
                    view.setScreenId(0);
                    resumeFlow();
                }
            } else {
                // State 8 was set by dispatchAction when it showed the overwrite warning. Actions
                // 7 and 6 store different default labels on the item and persist them. Every
                // answer, including any other action, then continues to the signature step.
                if (state == 8) {
                    if (action == 7) {
                        currentItem.setDefaultLabel(Strings.get(2027));
                        SyncManager.getInstance().persist();
                    } else if (action == 6) {
                        currentItem.setDefaultLabel(Strings.get(2028));
                        SyncManager.getInstance().persist();
                    }

                    // Go to signature screen
                    PendingRequest session = CatalogLoader.session().getCatalog();
                    // The catalog entry at the current revision index is cast to AppContext;
                    // dispatchAction and routeNext use the same lookup.
                    AppContext webService = (AppContext)session.getItems().get(session.getRevision());
                    currentStep = new TransactionController(webService, view);
                    getCurrentStep().start();
                } else if (state == 20) {
                    // Only action 17 acts. It drops the in-memory secret, selects the last stored
                    // record (for example index 2 of three, or null when there are none) and
                    // starts a fresh ActivationFlow2. Other answers leave the state unchanged.
                    if (action == 17){
                        SecretHolder.wipeSecret();

                        List<ConfigOptions> stored = SyncManager.getInstance().getRecordSet().getEntries();
                        this.currentItem = stored.isEmpty() ? null : stored.get(stored.size() - 1);
                        currentStep = new ActivationFlow2(view);
                        getCurrentStep().start();
                    }

                } else if (state == 800 || state == 801) {
                    if (action == 17) {
                        if (RuleChecks.isSpecialEnd()) {
                            performBackup();
                        } else {
                            if (SyncManager.currentSession().isLocked()) {
                                view.show(PageBuilder.buildDefaultPage());
                            } else {
                                runSignIn(Strings.get(2029));
                            }
                        }
                    } else if (state == 801) {
                        routeNext(true);
                    }
                }
            }
        } catch (ActivationException ae) {
            // ActivationException from any branch above becomes a Result2 page, and refreshUi
            // still runs afterwards.
            view.show(new Result2(ae));
        }

        refreshUi();
    }

    /**
     * Undoes runSignIn. It reads serial, description and check-digit fields from the default page
     * when the side token is 0, otherwise from the alternate page, and authenticates them. On
     * success it clears the ready flag and removes the stored credential for every record (or only
     * the current one), drops the secret, persists, and shows the list page.
     */
    private void performBackup() throws ActivationException {
        try {
            boolean isAnyCard = RuleChecks.getSideToken() == 0;
            String inputKey = Strings.get(2011);
            String serial;
            String desc;
            String cDigit;
            if (isAnyCard) {
                // Collect all info from Any Card screen
                DetailedException anyCardScreen = CatalogLoader.session().getScreens().getDefaultPage();

                serial = anyCardScreen.getEntry(Strings.get(2012)).getText();
                desc = anyCardScreen.getEntry(Strings.get(2013)).getText();
                cDigit = anyCardScreen.getEntry(inputKey).getText();
            } else {
                // Collect all info from the signature screen
                DetailedException sigScreen = CatalogLoader.session().getScreens().getAlternatePage();

                serial = sigScreen.getEntry(Strings.get(2014)).getText();
                desc = sigScreen.getEntry(Strings.get(2015)).getText();
                cDigit = sigScreen.getEntry(inputKey).getText();
            }

            // Check signature
            Map.Entry<Integer, String> sigResult = AuthService.getInstance().authenticate(serial, RuleChecks.getSideToken(), cDigit, desc, Strings.get(2016), false);
            // Result key 1 becomes an ActivationException through throwError, and key 2 a
            // DecodeException caught below. Any other key counts as success.
            if (sigResult.getKey() == 1) {
                throwError(desc, sigResult);
            } else if (sigResult.getKey() == 2) {
                throw new DecodeException();
            } else {
                // Reset the signed state of the updated items
                if (RuleChecks.areAllReady()) {
                    List<ConfigOptions> updates = SyncManager.getInstance().getRecordSet().getEntries();

                    for (int i = (updates.size() - 1); i >= 0 ; i--) {
                        updates.get(i).setReady(false);

                        DigipassMessage taggedService = SyncManager.sessionFor(updates.get(i));

                        AuthService.getInstance().remove(taggedService.getLabel());
                    }
                } else {
                    // The single-record branch needs currentItem to be set, since its ready flag
                    // is cleared after the credential is removed.
                    DigipassMessage taggedService = SyncManager.currentSession();

                    AuthService.getInstance().remove(taggedService.getLabel());
                    currentItem.setReady(false);
                }
                SecretHolder.wipeSecret();
                SyncManager.getInstance().persist();

                // Advance
                view.show(PageBuilder.buildAllItemsPage());
            }
        } catch (DecodeException de) {
            // A DecodeException backs out through cancelFlow instead of showing an error page.
            cancelFlow();
        }
    }

    /**
     * Always throws. It uses the result's message when non-empty, else desc; for example, (1, "")
     * with desc "D" throws ActivationException("D").
     */
    private void throwError(String desc, Map.Entry<Integer, String> result) throws ActivationException {
        if (CryptoUtil.isEmpty(result.getValue())) {
            throw new ActivationException(desc);
        } else {
            throw new ActivationException(result.getValue());
        }
    }

    /**
     * An empty name fails only when RuleChecks.requiresName holds, with the text of the screen
     * entry at resource key 2001 as message. The remaining field rules are checked by
     * CipherOps.checkFieldRules, which may also throw.
     */
    private void checkName(String cardholderName, DetailedException screenData) throws ActivationException {
        if (CryptoUtil.isEmpty(cardholderName) && RuleChecks.requiresName()) {
            throw new ActivationException(screenData.getEntry(Strings.get(2001)).getText());
        }
        CipherOps.checkFieldRules(cardholderName, Strings.get(2002), Strings.get(2003), screenData, false);
    }

    public void handleStep(final int action) {
        // Pages and error messages are shown by blocking calls, so commands from the UI thread
        // (clicks, back) are handled off it, one after the other.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            commands.execute(new Runnable() {
                @Override
                public void run() {
                    handleStep(action);
                }
            });
            return;
        }
        // Resource key read before the attachment check. Only case 0 uses it, as the key of the
        // login screen entry.
        String serial = Strings.get(2030);
        if (!isAttached()) return;

        // Each command cancels the idle timer. Nothing in this method restarts it; startWorker
        // does that.
        stopWorker();

        try {
            // 802 is tested before the step check, so it resumes the flow even while a sub-flow is
            // active, and resumeFlow may replace currentStep.
            if(action == 802) {
                resumeFlow();
            } else if (getCurrentStep() != null) {
                getCurrentStep().onResult(action);
            } else {
                if (view == null) {
                    return;
                }

                int activity = view.getScreenId();
                // The screen id of the controller's own view picks the handler; a screen id not
                // listed ignores the command.
                switch (activity) {
                    case 0:
                        // checkSession may throw before anything is shown. When the profile needs
                        // no login the flow resumes; otherwise the login task runs with the text
                        // of the login screen entry keyed by serial.
                        checkSession(false);
                        if (!CatalogLoader.session().getProfile().requiresLogin()) {
                            resumeFlow();
                        } else {
                            AuthFlowHandlerTask authFlow = new AuthFlowHandlerTask(this.view);
                            String challenge = CatalogLoader.session().getProfile().getLoginScreen().getEntry(serial).getText();

                            authFlow.run(AuthFlowHandlerTask.class.getName(), challenge, serial);
                        }

                        break;
                    case 1:
                        dispatchAction(action);
                        break;
                    case 2:
                        handleMenuAction(action);
                        break;
                    case 3:
                        handleStatus(action);
                        break;
                    case 4:
                        replyDefault();
                        break;
                    case 5:
                        handleConfirm(action);
                        break;
                    case 14:
                        replyWithDefault();
                        break;
                    case 22:
                        handleCheckResult(action);
                        break;
                    case 25:
                        handleSelection(action);
                        break;
                    case 27:
                        handleItemChoice(action);
                        break;
                    case 42:
                        onLaunchListResult();
                        break;
                    case 43:
                        onListResult();
                        break;
                    case 44:
                        handleRetry(action);
                        break;
                    case 45:
                        resumeFlow();
                        break;
                    default:
                        break;
                }
            }
        } catch (ActivationException ae) {
            // Errors whose code matches resource key 2031 are mapped with the extra true flag; all
            // other codes use the plain mapping.
            if (Strings.get(2031).equals(ae.getCode())) {
                view.show(ErrorMapper.map(ae, true));
            } else {
                view.show(ErrorMapper.map(ae));
            }
        }

        refreshUi();
    }

    /**
     * Action 0 returns to the list. Other actions index the update options from 400, so action 402
     * takes option 2, and the first element of that option's array is stored as the record set's
     * title before the updates are applied.
     */
    private void handleItemChoice(int action) throws ActivationException {
        if (action == 0) {
            view.show(PageBuilder.buildAllItemsPage());
        } else {
            // Update the selected item for the corresponding service
            String selectedItem = CatalogLoader.updates().getOptions().get(action - 400)[0];
            SyncManager.getInstance().getRecordSet().setTitle(selectedItem);
            SyncManager.getInstance().persist();

            CatalogLoader.updates().apply();
            view.show(PageBuilder.buildAllItemsPage());
        }
    }

    private void handleSelection(int action) throws ActivationException {
        // The secret is dropped for every answer, including a plain close.
        SecretHolder.wipeSecret();

        if (action == 0) {
            view.close();
        } else {
            // 25 starts a new activation with no current record, 20 shows the error screen under
            // state 20, and 21 reuses the record set's current record.
            if (action == 25) {
                this.currentItem = null;
                if (RuleChecks.usesProfiles()) {
                    currentStep = new ActivationFlow(view);
                } else {
                    currentStep = new ActivationFlow2(view);
                }
                getCurrentStep().start();
            } else if (action == 20) {
                state = 20;
                view.show(ErrorMapper.errorScreen());
            } else if (action == 21) {
                ConfigOptions notifMatch = SyncManager.getInstance().getRecordSet().getCurrent();
                this.currentItem = notifMatch;

                routeNext(true);
            } else {
                // Other actions index the stored records from 300: action 302 selects the third
                // record, while 299 gives -1 and, like any out-of-range index, leaves currentItem
                // null before proceed runs.
                int index = action - 300;

                List<ConfigOptions> notifications = SyncManager.getInstance().getRecordSet().getEntries();
                if (index >= 0 && index < notifications.size()) {
                    this.currentItem = notifications.get(index);
                } else {
                    this.currentItem = null;
                }
                proceed();
            }
        }
    }

    /**
     * Any non-zero answer enables the record set and persists it before advanceToNext decides the
     * next page.
     */
    private void handleConfirm(int action) throws ActivationException {
        if (action == 0) {
            view.close();
        } else {
            SyncManager.getInstance().getRecordSet().setEnabled(true);
            SyncManager.getInstance().persist();

            advanceToNext();
        }
    }

    /**
     * A non-zero answer requires input field 10 to hold a decimal long. Long.parseLong throws
     * NumberFormatException otherwise, which is not an ActivationException and so is not handled
     * by handleStep's catch.
     */
    private void handleCheckResult(int action) throws ActivationException {
        if (action != 0) {
            long time = Long.parseLong(view.getInput(10));

            CipherOps.setClockShift(time);
        }

        view.show(PageBuilder.buildAllItemsPage());
    }

    /**
     * With answer 0 the list page is shown under state 800; otherwise routing continues. Any other
     * answer retries sign-in, using input field 2 as the name.
     */
    private void handleRetry(int response) throws ActivationException {
        if (response == 0) {
            if (this.state == 800) {
                view.show(PageBuilder.buildAllItemsPage());
            } else {
                routeNext(true);
            }
        } else {
            runSignIn(view.getInput(2));
        }
    }

    private void handleMenuAction(int action) throws ActivationException {
        switch (action) {
            case 0:
                start();
                break;
            case 19:
                currentStep = new ConfirmFlow(view);
                getCurrentStep().start();
                break;
            case 400:
                view.show(PageBuilder.buildListingPage());
                break;
            // Under this state the backup prompt leaves the record set unblocked, while the
            // signature prompt blocks it first. Either prompt's answer later arrives in
            // onDialogAction under state 800.
            case 800:
                state = 800;
                boolean anyCard = RuleChecks.getSideToken() == 0;

                if (RuleChecks.isSpecialEnd()) {
                    view.show(ErrorMapper.backupPrompt(anyCard));
                } else {
                    // Block all notifications until a signature is provided
                    SyncManager.getInstance().getRecordSet().setBlocked(true);
                    SyncManager.getInstance().persist();

                    view.show(ErrorMapper.signaturePrompt(anyCard));
                }

                break;
            case 11:
                view.show(PageBuilder.buildFooterPage());
                break;
            case 12:
                // Builds one description per stored record when all are ready, otherwise a single
                // description of the current record.
                List<Hashtable<String, String>> details = new ArrayList<>();
                if (RuleChecks.areAllReady()) {
                    List<ConfigOptions> items = SyncManager.getInstance().getRecordSet().getEntries();
                    for (int i = 0; i < items.size(); i++) {
                        details.add(CipherOps.describe(items.get(i)));
                    }
                } else {
                    details.add(CipherOps.describeCurrent());
                }
                view.show(PageBuilder.buildRecordPage(details));
                break;
            case 13:
                view.show(PageBuilder.buildRootPage());
                break;
            case 14:
                AuthFlow editServiceFlow = new ActivationFlow2(view);
                // The item is read through getInstance(), which throws when no instance is set.
                // skipAuth marks the flow as editing an existing record.
                editServiceFlow.session = getInstance().getCurrentItem();
                editServiceFlow.skipAuth = true;

                currentStep = editServiceFlow;
                getCurrentStep().start();
                break;
            case 15:
                view.show(PageBuilder.buildTimerPage());
                break;
            case 16:
                openDialog();
                break;
            case 25:
                if (RuleChecks.usesProfiles()) {
                    AuthFlow createProfileFlow = new ActivationFlow(view);
                    createProfileFlow.session = getInstance().getCurrentItem();
                    currentStep = createProfileFlow;
                } else {
                    AuthFlow createProfileFlow = new ActivationFlow2(view);
                    createProfileFlow.session = getInstance().getCurrentItem();
                    currentStep = createProfileFlow;
                }
                getCurrentStep().start();
                break;
            case 26:
                // ViewIdBinder names command 26 rename_instance and 27 delete_instance.
                currentStep = new NamePreference(view);
                getCurrentStep().start();
                break;
            case 27:
                currentStep = new ExitFlow(view);
                getCurrentStep().start();
                break;
            default:
                // Actions 700 to 799 index the screen entries; for example, 702 takes entry 2. The
                // page is built with 43, the same value handleStep maps to onListResult.
                if (action >= 700 && action < 800) {
                    // Selection of a launch item
                    view.show(PageBuilder.buildIndexedPage((Placeholder)CatalogLoader.session().getScreens().getEntries().get(action -
                            700), 43));
                }
                break;
        }
    }

    private void replyDefault() {
        view.show(PageBuilder.buildAllItemsPage());
    }

    private void replyWithDefault() {
        view.show(PageBuilder.buildAllItemsPage());
    }

    /**
     * Goes through start, so auto-routing may apply rather than always showing the home page.
     */
    private void onLaunchListResult() throws ActivationException {
        start();
    }

    private void onListResult() {
        view.show(PageBuilder.buildAllItemsPage());
    }

    private void dispatchAction(int action) throws ActivationException {
        // With notifications shown, back clears the current record and shows the profile page;
        // otherwise the view closes.
        if (action == 0) {
            if (RuleChecks.showsNotifications()) {
                setCurrentItem((ConfigOptions) null);
                view.show(PageBuilder.buildProfilePage());
            } else {
                view.close();
            }
        } else if (action == 8) {
            PendingRequest home = CatalogLoader.session().getCatalog();
            int index = home.getRevision();
            AppContext webService = (AppContext)home.getItems().get(index);

            // Requires cardholder presence?
            if (webService.requiresCardholder() && !RuleChecks.areAllReady()) {
                throw new ActivationException(Strings.get(2017));
            }

            // inProgress is static and reset only by reset(boolean). Once it is set, here or by
            // launchFlow, the overwrite warning is skipped for the rest of the session.
            if (!inProgress && this.currentItem != null &&
                    Strings.get(2018).equals(this.currentItem.getDefaultLabel()) &&
                    webService.overwritesSerial()) {
                // Warn the user once before signing
                inProgress = true;
                state = 8;

                view.show(ErrorMapper.overwriteWarning());
                return;
            }

            // Go to signature screen
            currentStep = new TransactionController(webService, view);
            getCurrentStep().start();
        } else if (action == 9) {
            view.show(PageBuilder.buildAllItemsPage());
        } else if (action == 20) {
            state = 20;
            view.show(ErrorMapper.errorScreen());
        } else if (action >= 100 && action < 200) {
            currentStep = new AuthFlowHandler(view, (action - 100));
            getCurrentStep().start();
        } else if (action >= 500 && action < 600) {
            Account section = (Account)CatalogLoader.session().getCatalog().getItems().get(action - 500);
            currentStep = new ChannelActionHandler(view, section);
            getCurrentStep().start();
        } else if (action >= 600 && action < 700) {
            view.show(PageBuilder.buildIndexedPage((Placeholder)CatalogLoader.session().getCatalog().getItems().get(action - 600), 42));
        }
    }

    public abstract boolean isEnabled();

    public abstract void handleResult(ActivationResult aResult) throws ActivationException;

    public abstract void cleanup();

    /**
     * checkSession treats a result of 2 as a blocking error, and getCachedResult caches the value.
     */
    public abstract byte checkStatus() throws ActivationException;

    public abstract String getName();

    public abstract String getAppVersion();

    public abstract String getTitle();

    /**
     * Gates onDialogAction, handleStep and cancelFlow; when false, those calls do nothing.
     */
    public abstract boolean isAttached();

    public abstract void onCreate();

    public abstract void refreshUi();

    public String getLabel() {
        return Strings.get(2020);
    }

    public static boolean isActive() { return active; }

    /**
     * Goes through getInstance, so it throws when no instance is set. Unlike stopWorker it leaves
     * the interrupted thread in the field, so startWorker will not create another until stopWorker
     * clears it.
     */
    public static void stopTimers() {
        if (getInstance().worker != null) {
            getInstance().worker.interrupt();
        }
        SecretHolder.stopWorker();
    }

    /**
     * isOnline only affects the PIN check near the end. Each failed check throws with a message
     * key and text taken from the session data, so callers show an error instead of the next page.
     */
    public void checkSession(boolean isOnline) throws ActivationException {
        CatalogLoader.updates().apply();
        // The stored records are read (the in-memory queue dropped first) before anything below
        // changes and persists them.
        SyncManager.getInstance().synchronize();
        CatalogLoader.updates().check();

        SessionState data = CatalogLoader.session();
        ServiceConfig events = data.getConfig();
        String status = events.getStatus();

        // checkStatus runs, and its result is cached, only when the config status equals resource
        // string 2021, because the && short-circuits; a result of 2 then aborts.
        if (Strings.get(2021).equals(status) && (cachedResult = checkStatus()) == 2) {
            String messageKey = Strings.get(2022);
            throw new ActivationException(messageKey, events.getText(messageKey).getValue());
        }

        SyncManager notificationManager = SyncManager.getInstance();
        NotificationSession notificationStorage = notificationManager.getRecordSet();
        List<ConfigOptions> pendingNotifications = notificationStorage.getEntries();

        // Check signatures in notifications
        if (!AuthService.getInstance().isAvailable()) {
            // With the auth service unavailable, every ready record loses its ready flag and its
            // stored credential, and the change is persisted before the next checks read those
            // flags.
            for (int i = (pendingNotifications.size() - 1); i >= 0 ; i--) {
                if (pendingNotifications.get(i).isReady()) {

                    pendingNotifications.get(i).setReady(false);

                    DigipassMessage taggedService = SyncManager.sessionFor(pendingNotifications.get(i));

                    AuthService.getInstance().remove(taggedService.getLabel());
                }
            }

            SyncManager.getInstance().persist();
        }

        boolean mustErase = false;
        // Any ready record whose session is locked but has no stored secret marks the whole set
        // for erasure. Erasure then clears the credential, ready flag and debug flag of every
        // record and unblocks the set.
        for (int i = (pendingNotifications.size() - 1); i >= 0 ; i--) {
            if (pendingNotifications.get(i).isReady()) {
                DigipassMessage taggedService = SyncManager.sessionFor(pendingNotifications.get(i));

                if (taggedService.isLocked() &&
                        CryptoUtil.isEmpty(AuthService.getInstance().getStoredSecret(taggedService.getLabel()))) {
                    mustErase = true;
                }
            }
        }

        if (mustErase) {
            for (int i = (pendingNotifications.size() - 1); i >= 0 ; i--) {
                DigipassMessage taggedService = SyncManager.sessionFor(pendingNotifications.get(i));

                AuthService.getInstance().remove(taggedService.getLabel());

                pendingNotifications.get(i).setReady(false);
                pendingNotifications.get(i).setDebug(false);
            }

            notificationStorage.setBlocked(false);
            notificationManager.persist();
        }

        for (ConfigOptions pendingNotification : SyncManager.getInstance().getRecordSet().getEntries()) {
            // Only a retry count of 0 is replaced, with 2 in the special phase and 1 otherwise;
            // non-zero counts stay as they are.
            if (pendingNotification.getRetryCount() == 0) {
                if (RuleChecks.isSpecialPhase()) {
                    pendingNotification.setRetryCount(2);
                } else {
                    pendingNotification.setRetryCount(1);
                }
            }
        }

        LicenseInfo responseID = data.getLicense();
        if (RuleChecks.usesProfiles()) {
            // In profile mode the license serial is hex-decoded into a DigipassMessage. If that
            // message fails isReadyAction, the error text comes from the session of the first
            // license entry.
            byte[] serial = CryptoUtil.fromHex(responseID.getSerial());

            if (!RuleChecks.isReadyAction(new DigipassMessage(serial))) {
                DetailedException merged = ((ConnectionOptions) responseID.getEntries().get(0)).getSession();
                String messageKey = Strings.get(2023);
                throw new ActivationException(messageKey, merged.getEntry(messageKey).getText());
            }
        }

        // The PIN held in memory (SecretHolder) is dropped while no geolocation status has been
        // stored.
        if (isGeolocationPending()) {
            SecretHolder.wipeSecret();
        }

        CacheManager.get().clear();
        notificationManager.synchronize();

        // Check that notifications belong to current serial. If not, erase them from disk.
        LogState userProfile = data.getProfile();
        // Only the first record's last serial is compared with the license serial. On a mismatch
        // all records and the current selection are dropped and persisted, and screen 31 is set,
        // which onBack turns into a return to screen 0 and a resume.
        if (userProfile.checksSerial() && pendingNotifications.size() > 0 &&
                !pendingNotifications.get(0).getLastSerial().equals(responseID.getSerial())) {
            notificationStorage.getEntries().clear();
            notificationStorage.setCurrent((ConfigOptions)null);
            notificationManager.persist();
            this.currentItem = null;

            view.setScreenId(31);
            String messageKey = Strings.get(2024);
            throw new ActivationException(messageKey, userProfile.getText(messageKey).getValue());
        }

        // The PIN check applies only offline and while no secret is held; handleStep's case 0
        // passes false, so it always applies there.
        if (userProfile.getPinPolicy().isRequired() && !isOnline && !SecretHolder.hasSecret()) {
            view.setScreenId(31);
            String messageKey = Strings.get(2025);
            throw new ActivationException(messageKey, userProfile.getText(messageKey).getValue());
        }

        // Reached only when every check above passed.
        NotificationDispatcher.reset();
    }

    public void showHome() {
        view.show(PageBuilder.buildAllItemsPage());
    }

    public void setView(AppContext2 appContext) {
        // Clearing the step makes getView and attachView use this view from now on.
        this.view = appContext;
        this.currentStep = null;
    }

    public void processDocument(ActivationResult result) throws ActivationException {
        // Common parameters are added before the subclass handles the result.
        RemoteCall.addCommonParams(result);

        handleResult(result);
    }

    /**
     * Returns the index of the first catalog item whose name equals the catalog's name and that
     * passes its type's rule, or -1 when the name is empty or nothing matches. For example, with
     * name "a" and items [AppContext "a" failing isValidCombo, LaunchRecord "a" playable], the
     * result is 1. Items of other types are skipped.
     */
    private static int findMatchingIndex() {
        List<Object> entries = CatalogLoader.session().getCatalog().getItems();
        String flowType = CatalogLoader.session().getCatalog().getName();

        if (!CryptoUtil.isEmpty(flowType)) {
            for (int i = 0; i < entries.size(); i++) {
                Object item = entries.get(i);

                if (item instanceof LaunchRecord) {
                    LaunchRecord event = (LaunchRecord)item;

                    if (flowType.equals(event.getName()) && RuleChecks.isPlayable(event)) {
                        return i;
                    }
                } else if (item instanceof AppContext) {
                    AppContext section = (AppContext)item;

                    if (flowType.equals(section.getName()) && RuleChecks.isValidCombo(section)) {
                        return i;
                    }
                } else if (item instanceof Account) {
                    if (flowType.equals(((Account) item).getName()) &&
                            RuleChecks.hasSpecialCard()) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public void proceed() throws ActivationException {
        // Unlike the internal callers, it passes false, so launchFlow will not start a matched
        // catalog entry and shows the home page instead.
        routeNext(false);
    }

    private void advanceToNext() throws ActivationException {
        List<ConfigOptions> items = SyncManager.getInstance().getRecordSet().getEntries();

        // With notifications shown and records present, the profile page is shown, through
        // getView() when the controller has no view and nowhere if both are null; no records
        // starts a fresh activation. Otherwise the first record, if any, becomes current before
        // routing.
        if (RuleChecks.showsNotifications()) {
            if (items.size() > 0) {
                if (this.view == null) {
                    this.view = getView();
                }
                if (this.view != null) {
                    // Show notifications page
                    this.view.show(PageBuilder.buildProfilePage());
                }
            } else {
                startWithFlag(false);
            }
        } else {
            if (items.size() > 0) {
                this.currentItem = items.get(0);
            }
            routeNext(true);
        }
    }

    /**
     * No current session starts activation, and an inactive one restarts activation with skipAuth
     * when the service-first rule holds and the session is ready. An active session needs a
     * signature when the side token is 0 or 1 and signatures are not skipped: the set is blocked,
     * state becomes 801 and the prompt shows. Otherwise a record labelled with resource string
     * 2019 goes straight to the transaction, and everything else goes to launchFlow. blockBack is
     * only passed on to launchFlow.
     */
    private void routeNext(boolean blockBack) throws ActivationException {
        DigipassMessage ser = SyncManager.currentSession();
        boolean isAnyCard = RuleChecks.getSideToken() == 0;
        boolean isSign = RuleChecks.getSideToken() == 1;

        if (ser == null) {
            startWithFlag(false);
        } else {
            if (ser.isActive()) {
                if (RuleChecks.skipsSignature() ||
                        (!isAnyCard && !isSign)) {
                    if (RuleChecks.usesProfiles() || RuleChecks.hasSpecialCard()) {
                        launchFlow(blockBack);
                    } else {
                        if (this.currentItem != null) {
                            String notifLabel = this.currentItem.getDefaultLabel();

                            if (Strings.get(2019).equals(notifLabel)) {
                                int index = CatalogLoader.session().getCatalog().getRevision();
                                AppContext webService = (AppContext)CatalogLoader.session().getCatalog().getItems().get(index);
                                setCurrentStep(new TransactionController(webService, view));
                                getCurrentStep().start();
                            } else {
                                launchFlow(blockBack);
                            }
                        } else {
                            launchFlow(blockBack);
                        }
                    }
                } else {
                    state = 801;
                    SyncManager.getInstance().getRecordSet().setBlocked(true);
                    SyncManager.getInstance().persist();

                    view.show(ErrorMapper.signaturePrompt(isAnyCard));
                }
            } else {
                startWithFlag(RuleChecks.startsWithService() && ser.isReady());
            }
        }
    }

    public void start() throws ActivationException {

        showStart(true);
    }

    /**
     * Auto-routing needs the autoRoute rule and none of landing, tutorial, semi-passive or splash.
     * showStart(false) only shows the home page, and nothing is shown when the view is null.
     */
    public void showStart(boolean autoRoute) throws ActivationException {
        if (autoRoute &&
                RuleChecks.autoRoute() && !RuleChecks.hasLanding() && !RuleChecks.hasTutorial() && !RuleChecks.semiPassive() && !RuleChecks.hasSplash()) {
            routeNext(true);
        } else if (this.view != null) {
            this.view.show(PageBuilder.buildHomePage());
        }
    }

    public SetupStep getCurrentStep() {
        return currentStep;
    }

    public void attachView(AppContext2 view) {
        // While a step runs, the new view is handed to the step and this.view is left unchanged.
        if (this.currentStep == null) {
            this.view = view;
        } else {
            this.currentStep.attach(view);
        }
    }

    public ConfigOptions getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ConfigOptions notification) {
        this.currentItem = notification;
    }

    public void setCurrentStep(SetupStep step) {
        this.currentStep = step;
    }

    /**
     * setView first drops any step. With more than one record or a given notification, a current
     * record whose session is missing or inactive is removed and persisted before the selection is
     * cleared. A given notification then becomes current and the home page shows; otherwise
     * all-ready goes to the default lookup, semi-passive mode shows the profile page unless on
     * screen 25, and anything else closes the view.
     */
    public void completeItem(ConfigOptions notification, AppContext2 view) throws ActivationException {
        setView(view);

        if (SyncManager.getInstance().getRecordSet().getEntries().size() > 1 ||
                notification != null) {
            DigipassMessage updatedProperties = SyncManager.currentSession();

            if (updatedProperties == null || !updatedProperties.isActive()) {
                SyncManager.getInstance().getRecordSet().removeEntry(getInstance().getCurrentItem());
                SyncManager.getInstance().persist();
            }

            setCurrentItem((ConfigOptions)null);

            if (notification != null) {
                setCurrentItem(notification);
                showHome();
            } else {
                if (RuleChecks.areAllReady()) {
                    startLookupDefault();

                } else {
                    if (RuleChecks.semiPassive() && getView().getScreenId() != 25) {
                        showNext();
                    } else {
                        view.close();
                    }
                }
            }
        } else {
            view.close();
        }
    }

    public void showNext() {
        view.show(PageBuilder.buildProfilePage());
    }

    public void startLookupDefault() throws ActivationException {
        // launchFlow(false) never starts a matched entry, so this always ends in showStart(false),
        // the home page.
        launchFlow(false);
    }

    /**
     * Only with the flag set and a match found: a LaunchRecord starts AuthFlowHandler with the
     * match index as slot, and an Account starts its handler. The remaining case, an AppContext as
     * findMatchingIndex returns it, sets inProgress, runs start and then a SessionInitThread.
     * Without a match or the flag, the home page is shown.
     */
    public void launchFlow(boolean isTransitionalEnabled) throws ActivationException {
        int match = findMatchingIndex();

        if (isTransitionalEnabled && match != -1) {
            Object occurence = CatalogLoader.session().getCatalog().getItems().get(match);

            if (occurence instanceof LaunchRecord) {
                currentStep = new AuthFlowHandler(view, match);
                getCurrentStep().start();
            } else if (occurence instanceof Account) {
                currentStep = new ChannelActionHandler(view,
                        (Account)CatalogLoader.session().getCatalog().getItems().get(match));
                getCurrentStep().start();
            } else {
                // Start Session
                inProgress = true;
                start();
                new SessionInitThread(this).start();
            }
        } else {
            showStart(false);
        }
    }

    /**
     * In profile mode the flag is ignored; otherwise it sets skipAuth on the new ActivationFlow2.
     */
    public void startWithFlag(boolean blockBack) {
        if (RuleChecks.usesProfiles()) {
            currentStep = new ActivationFlow(view);
        } else {
            currentStep = new ActivationFlow2(view);
            if (blockBack) {
                ((ActivationFlow2)currentStep).skipAuth = true;
            }
        }
        getCurrentStep().start();
    }

    /**
     * Returns 0 when timeouts are off. Otherwise the record set's timeout is chosen by the current
     * record's enabled flag, false when there is none; setElapsed uses the same key, so reads and
     * writes hit the same slot.
     */
    public long getDuration() {
        if (RuleChecks.hasTimeout()){
            ConfigOptions notif = this.currentItem;

            return SyncManager.getInstance().getRecordSet().getTimeout(notif != null ? notif.isEnabled() : false);
        } else {
            return 0;
        }
    }

    public void setElapsed(long timeout) {
        ConfigOptions notif = this.currentItem;
        boolean priority = notif == null ? false : notif.isEnabled();
        SyncManager.getInstance().getRecordSet().setTimeout(timeout, priority);
    }

    public boolean isGeolocationPending() {
        // Pending for as long as no persistent object of that type has been stored.
        return ObjectStore.getPersistentObject(ObjectStore.Type.GEOLOCATION_STATUS_ACQUIRED) == null;
    }

    public void release() {
        reset(true);
    }

    public void reset(boolean clearCredentials) {
        if (clearCredentials) {
            // The two clear methods are picked by the flag. The backup below is written after
            // clearing, so the clear does not remove it.
            ObjectStore.clearSessionEntries();
        } else {
            ObjectStore.clearSessionEntries2();
        }

        SessionState data = CatalogLoader.session();
        if (data != null && data.getProfile().keepsBackup()) {
            // Saving happens only when the profile keeps backups and an AuthFlowHandler step is on
            // screen 6 with fields to fill. The serial label, field names and slot index (plus the
            // suffix at resource key 2026) are stored under SIGNATURE_BACKUP for resumeFlow to
            // read.
            if (currentStep instanceof AuthFlowHandler &&
                    currentStep.getView().getScreenId() == 6) {
                try {
                    if (((AuthFlowHandler)currentStep).hasFieldsToFill()) {
                        // Back up the signature flow state
                        String sigServiceMapping = SyncManager.currentSession().getLabel();
                        String[] suppliedData = ((AuthFlowHandler)currentStep).buildFieldNames();
                        String actionId = ((AuthFlowHandler) currentStep).getSlotIndex() + Strings.get(2026);

                        ObjectStore.Type type = ObjectStore.Type.SERIAL_NUMBER;
                        ObjectStore.Origin origin = ObjectStore.Origin.UNDEFINED;
                        ObjectStore.FlowStep step = ObjectStore.FlowStep.SIGNATURE_BACKUP;

                        ObjectStore.putSessionObject(sigServiceMapping, type, origin, step);
                        ObjectStore.putSessionObject(suppliedData, ObjectStore.Type.DATA_FIELDS, origin, step);
                        ObjectStore.putSessionObject(actionId, ObjectStore.Type.ACTION_INDEX, origin, step);
                    }
                } catch (ActivationException ae) {
                    view.show(new Result2(ae));
                }
            }
        }

        // Teardown order: background tasks, subclass cleanup, secret and its worker, idle timer,
        // then shared fields. The view is cleared last, so the error page in the catch above can
        // still be shown.
        BackgroundTask.cancelAll();
        cleanup();
        SecretHolder.wipeSecret();
        SecretHolder.stopWorker();

        stopWorker();
        inProgress = false;
        this.currentItem = null;
        this.currentStep = null;
        this.view = null;
    }

    public void startWorker() {
        try {
            // Starts a thread only when timeouts are enabled and none is held; a RuleChecks error
            // is shown instead of propagating.
            if (RuleChecks.timeoutEnabled()) {
                if (worker == null) {
                    worker = new TimeoutThread(this);
                    worker.start();
                }
            }
        } catch (ActivationException ae) {
            view.show(ErrorMapper.map(ae));
        }
    }

    public void stopWorker() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public void cancelFlow() {
        // Does nothing when detached; otherwise it behaves like a back press followed by a UI
        // refresh.
        if (this.isAttached()) {
            onBack();
            refreshUi();
        }
    }

    public void restart() throws ActivationException {
        // launchFlow(false) always ends on the home page, so this resets notification dispatch and
        // shows home.
        NotificationDispatcher.reset();
        launchFlow(false);
    }

    public void resumeFlow() throws ActivationException {
        NotificationSession notifications = SyncManager.getInstance().getRecordSet();
        // The latest notification's model is read before any branch; it is used only when a tap is
        // pending.
        NotificationModel model = notifications.getStack().getCurrent();

        // These keys match the ones reset writes, so a serial found here came from a reset that
        // saved a signature flow.
        ObjectStore.Origin origin = ObjectStore.Origin.UNDEFINED;
        ObjectStore.FlowStep step = ObjectStore.FlowStep.SIGNATURE_BACKUP;
        String sigServiceMapping = (String) ObjectStore.getSessionObject(ObjectStore.Type.SERIAL_NUMBER,
                origin, step);

        if (NotificationDispatcher.isEnabled()) {
            // Disabling first means a later resumeFlow takes the other paths. The saved data
            // fields and action index are removed, but the saved serial entry stays.
            NotificationDispatcher.setEnabled(false);
            ObjectStore.removeSessionObjects(ObjectStore.Type.DATA_FIELDS);
            ObjectStore.removeSessionObjects(ObjectStore.Type.ACTION_INDEX);

            String serial = model.e();
            String service = model.f();
            String section = model.d();

            // The record is looked up by the value read into serial, and the catalog is then
            // searched with the values read into service and section.
            this.currentItem = SyncManager.findRecordByName(serial);

            // Find service object, and create the matching flow
            DetailedException pendingSection = null;

            for (Object suspect : CatalogLoader.session().getCatalog().getItems()) {
                // equals is exact string equality; a notification names a service or a section, and
                // the other (null) matches nothing. The first catalog entry whose id matches wins.
                if ((suspect instanceof AppContext && ((AppContext)suspect).getName().equals(service)) ||
                        (suspect instanceof Account && ((Account)suspect).getName().equals(section))) {
                    pendingSection = (DetailedException) suspect;
                    break;
                }
            }

            // A matched AppContext resumes the transaction step; otherwise the match is treated as
            // an Account and its handler starts offline, carrying the notification payload and the
            // section value as username.
            if (pendingSection instanceof AppContext) {
                currentStep = new TransactionController((AppContext)pendingSection, view);
            } else {
                Account service1 = (Account)pendingSection;

                ChannelActionHandler section1 = new ChannelActionHandler(view, service1);
                section1.enableOfflineMode();
                section1.setPayload(model.b());
                section1.setUsername(section);

                currentStep = section1;
            }

            getCurrentStep().start();
            return;
        }

        // With no tap, a serial saved by reset resumes the signature flow at the stored action
        // index.
        if (sigServiceMapping != null) {
            this.currentItem = SyncManager.findRecordByName(sigServiceMapping);

            // The action index was written by reset as a string. It must parse as a decimal
            // int, or parseInt throws NumberFormatException.
            int index = Integer.parseInt((String) ObjectStore.getSessionObject(ObjectStore.Type.ACTION_INDEX,
                    origin, step));

            currentStep = new AuthFlowHandler(view, index);
            getCurrentStep().start();
        } else {
            // With the settings page hidden, the record set is forced enabled and persisted. With
            // it visible and the set still disabled, the counter page waits for confirmation;
            // every other case continues through advanceToNext.
            if (!CatalogLoader.session().getSettingsPage().isVisible() &&
                    !SyncManager.getInstance().getRecordSet().isEnabled()) {
                SyncManager.getInstance().getRecordSet().setEnabled(true);
                SyncManager.getInstance().persist();
            }

            if (CatalogLoader.session().getSettingsPage().isVisible() &&
                    !SyncManager.getInstance().getRecordSet().isEnabled()) {
                view.show(PageBuilder.buildCounterPage());
            } else {
                advanceToNext();
            }
        }
    }

    /**
     * Mirrors performBackup. It validates the name, reads serial and description fields from the
     * page selected by the side token, signs and authenticates, then marks records ready and
     * assigns the name to their credential labels, either all records or only the current one. The
     * secret is dropped, and the result is persisted before the next page is chosen.
     */
    private void runSignIn(String cardholderName) throws ActivationException {
        try {
            boolean isAnyCard = RuleChecks.getSideToken() == 0;
            DetailedException screenData = ((isAnyCard) ? (CatalogLoader.session().getScreens().getDefaultPage()) :
                    (CatalogLoader.session().getScreens().getAlternatePage()));
            checkName(cardholderName, screenData);
            String serial;
            String desc;

            if (isAnyCard) {
                serial = screenData.getEntry(Strings.get(2004)).getText();
                desc = screenData.getEntry(Strings.get(2005)).getText();
            } else {
                serial = screenData.getEntry(Strings.get(2006)).getText();
                desc = screenData.getEntry(Strings.get(2007)).getText();
            }

            checkName(cardholderName, screenData);
            boolean multiple = RuleChecks.areAllReady();
            String inputKey = Strings.get(2008);

            if (multiple) {
                CipherOps.signAll(cardholderName, screenData, true);

                // The check-digit text comes from the entry at resource key 2008 on the same page.
                // Result keys 1 and 2 are handled as in performBackup.
                Map.Entry<Integer, String> sigResult = AuthService.getInstance().authenticate(serial, RuleChecks.getSideToken(), screenData.getEntry(inputKey).getText(), desc, Strings.get(2009), false);
                if (sigResult.getKey() == 1) {
                    throwError(desc, sigResult);
                } else if (sigResult.getKey() == 2) {
                    throw new DecodeException();
                }

                List<ConfigOptions> updates = SyncManager.getInstance().getRecordSet().getEntries();

                for (int i = (updates.size() - 1); i >= 0 ; i--) {
                    updates.get(i).setReady(true);

                    DigipassMessage taggedService = SyncManager.sessionFor(updates.get(i));
                    AuthService.getInstance().assign(cardholderName, taggedService.getLabel());
                }
            } else {
                CipherOps.sign(cardholderName, screenData);

                Map.Entry<Integer, String> sigResult = AuthService.getInstance().authenticate(serial, RuleChecks.getSideToken(), screenData.getEntry(inputKey).getText(), desc, Strings.get(2010), false);
                if (sigResult.getKey() == 1) {
                    throwError(desc, sigResult);
                } else if (sigResult.getKey() == 2) {
                    throw new DecodeException();
                }

                DigipassMessage taggedService = SyncManager.currentSession();

                AuthService.getInstance().assign(cardholderName, taggedService.getLabel());

                // The single-record branch requires currentItem to be set.
                this.currentItem.setReady(true);
            }

            // Clean up
            SecretHolder.wipeSecret();
            SyncManager.getInstance().persist();

            // Sign-in raised from the state-800 prompt returns to the list; from 801 or a retry it
            // continues routing.
            if (state == 800) {
                view.show(PageBuilder.buildAllItemsPage());
            } else {
                routeNext(true);
            }
        } catch (DecodeException de) {
            cancelFlow();
        }
    }

    private void openDialog() {
        // The task is given the text of the info-screen entry at resource key 2000 and that key.
        BackgroundTask task = new InitTask(view);

        DetailedException screenData = CatalogLoader.session().getScreens().getInfoScreen();
        String serial = Strings.get(2000);
        String challenge = screenData.getEntry(serial).getText();

        task.run(InitTask.class.getName(), challenge, serial);
    }

    private void handleStatus(int response) throws ActivationException {
        // Any non-zero answer changes the PIN using input fields 0, 1 and 14; errors from
        // changePin reach handleStep's catch, and the list page is shown otherwise.
        if (response != 0) {
            CipherOps.changePin(view.getInput(0),
                    view.getInput(1),
                    view.getInput(14));
        }

        view.show(PageBuilder.buildAllItemsPage());
    }

    public void openForItem(ParsedField data, String endpointId, AppContext2 newView, int action) {
        setView(newView);
        AuthFlow flow = new ActivationFlow(view);
        // The loop does not break, so the last endpoint with a matching name wins; with two
        // endpoints both named "x", the second is used. Without a match the flow's endpoint is
        // left untouched.
        for (Object endpoint : CatalogLoader.session().getLicense().getItems()) {
            if (((ConnectionOptions) endpoint).getName().equals(endpointId)) {
                flow.endpoint = endpoint;
            }
        }
        setCurrentStep(flow);
        ((ActivationFlow) getInstance().getCurrentStep()).startActivation(action, data);
    }

    public byte getCachedResult() throws ActivationException {
        // -1 means nothing has been computed yet; checkSession may already have stored a value.
        if (cachedResult == -1) {
            cachedResult = checkStatus();
        }
        return cachedResult;
    }

    public AppContext2 getView() {
        // A running step owns the visible view, so its view is returned instead of this.view.
        if (this.currentStep == null) {
            return view;
        }
        return this.currentStep.getView();
    }

    public void refreshView() {
        if (this.currentStep != null) {
            this.currentStep.getView().refresh();
        } else if (this.view != null) {
            this.view.refresh();
        }
    }

    public void onBack() {
        try {
            // A running step handles back entirely.
            if (getCurrentStep() != null) {
                getCurrentStep().onBack();
                return;
            }

            int activity = view.getScreenId();
            switch (activity) {
                case 0:
                    view.close();
                    break;
                // Screen 31 is set by checkSession's failures, so back from it returns to screen 0
                // and resumes the flow.
                case 31:
                    view.setScreenId(0);
                    resumeFlow();
                    break;
                case 45:
                    // With the login screen visible, back resets the session; otherwise it resumes
                    // like screen 31.
                    if (CatalogLoader.session().getProfile().getLoginScreen().isVisible()) {
                        reset(CatalogLoader.session().getProfile().getLoginScreen().clearsCredentials());
                    } else {
                        view.setScreenId(0);
                        resumeFlow();
                    }
                    break;
                case 2:
                    if (pendingResume) {
                        currentStep = new ActivationFlow2(view);
                        getCurrentStep().start();
                        pendingResume = false;
                    }
                    break;
                case 3:
                case 6:
                case 7:
                case 8:
                case 19:
                    // Unless the rules keep the flow on back, the records are cleared (all of
                    // them, or only the current one) and persisted when the flow does not start
                    // with a service. Activation then restarts with the service-first flag.
                    if (!RuleChecks.keepsFlowOnBack()) {
                        if (!RuleChecks.startsWithService()) {
                            if (RuleChecks.clearsAllOnBack()) {
                                SyncManager.getInstance().getRecordSet().getEntries().clear();
                            } else {
                                SyncManager.getInstance().getRecordSet().removeEntry(currentItem);
                            }
                            SyncManager.getInstance().persist();
                            getInstance().setCurrentItem((ConfigOptions) null);
                            this.currentItem = null;
                        }
                        startWithFlag(RuleChecks.startsWithService());
                    }
                    break;
                default:
                    break;
            }
        } catch (ActivationException ae) {
            view.show(ErrorMapper.map(ae));
        }
    }
}
