package app.core;

import java.util.List;

/**
 * Base of the two activation steps (ActivationFlow: two-step / instance activation, ActivationFlow2:
 * classic online and offline activation). currentSettings is the activation section the step runs
 * on (an item of the licence: a SettingsHolder, or a DefaultConfig row); with several sections
 * the media page (21) lets the user pick one. session is the record being
 * re-activated, when the controller hands one over.
 */
public abstract class AuthFlow extends SetupStep {

    /** A record is being (re)activated: back marks it and continues instead of leaving. */
    public boolean busy;
    public boolean pinRequired;
    /** Set when a restart is due (the next back restarts the controller). */
    public boolean finished;
    /** Set while a password check has failed; back then stays on the page. */
    public boolean locked;
    public boolean skipAuth;
    public boolean recoveryDisabled;
    public ConfigOptions session;
    public ConfigOptions pendingItem;
    /** The licence endpoint the step was opened for (SetupFlowController.openForItem). */
    public Object endpoint;

    /** The view, under the name the activation steps use. */
    protected AppContext2 context;

    public AuthFlow(AppContext2 view) {
        super(view);
        this.context = view;
    }

    @Override
    public void attach(AppContext2 view) {
        super.attach(view);
        this.context = view;
    }

    /** Builds the request of a call made from the step's pages. */
    public abstract ActivationResult createRequest(String method, String value);

    /** A command of the page with the given id (the view's screen id). */
    public abstract void handleResult(int code);

    /** Activation with values handed over by a deep link or another app. */
    public abstract void runCheck(String registrationId, String authorizationCode, String activationPassword,
            String userId) throws ActivationException;

    /** Shows the step's first page for currentSettings. */
    public abstract void onRetry();

    public void prepareNext() throws ActivationException {
    }

    /** The values a challenge page answers with; none by default. */
    public String[] getChallengeValues() throws ActivationException {
        return new String[2];
    }

    /**
     * Picks the activation section: the only one of the licence directly, else the media page.
     */
    @Override
    public void start() {
        updateLockState();
        if (!(this instanceof ActivationFlow) && SetupFlowController.getInstance().getCurrentItem() == null) {
            // A new classic activation runs into a fresh record, made as ActivationFlow makes one when
            // its activation message arrives (startActivation); the record sweep drops it if unused.
            try {
                final ConfigOptions item = new ConfigOptions();
                item.setCacheable(true);
                item.setRetryCount(RuleChecks.areAllReady() ? RuleChecks.getActivePhase() : RuleChecks.getPhase());
                SetupFlowController.getInstance().setCurrentItem(item);
                SyncManager.getInstance().getRecordSet().addEntry(item);
                SyncManager.getInstance().persist();
            } catch (ActivationException e) {
                view.show(ErrorMapper.map(e));
                return;
            }
        }
        if (currentSettings == null) {
            List<Object> items = CatalogLoader.activeBundle().getLicenseInfo().getItems();
            Object only = null;
            int count = 0;
            for (Object item : items) {
                // ActivationFlow runs on the licence's DefaultConfig rows, ActivationFlow2 on its SettingsHolders.
                if (this instanceof ActivationFlow ? item instanceof DefaultConfig : item instanceof SettingsHolder) {
                    only = item;
                    count++;
                }
            }
            if (count != 1) {
                view.show(PageBuilder.buildMediaPage());
                return;
            }
            currentSettings = only;
        }
        onRetry();
    }

    @Override
    public void onResult(int code) {
        handleResult(code);
    }

    @Override
    public void onBack() {
        handleBack();
    }

    /** The answer of a popup the step opened. */
    @Override
    public void onAction(int action) {
        handleCancel(action);
    }

    public void handleCancel(int action) {
        handleBack();
    }

    /**
     * Media page (21): 0 leaves, 1000+i runs the i-th activation section, 2000+i sends the i-th
     * session item's request.
     */
    public void handleMenuAction(int code) {
        try {
            if (code == 0) {
                handleBack();
                return;
            }
            List<Object> items = CatalogLoader.activeBundle().getLicenseInfo().getItems();
            int connection = 0;
            int sessionItem = 0;
            for (Object item : items) {
                if (item instanceof ConnectionOptions) {
                    if (code == 1000 + connection++) {
                        currentSettings = item;
                        onRetry();
                        return;
                    }
                } else if (item instanceof SessionHolder) {
                    if (code == 2000 + sessionItem++) {
                        SetupFlowController.getInstance().processDocument(((SessionHolder) item).getSession().build());
                        return;
                    }
                }
            }
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }

    /** Back: ActivationFlow2 overrides this, ActivationFlow its handleError. */
    public void handleBack() {
        handleError();
    }

    /** Leaves the step: back to the home page. */
    public void handleError() {
        closeFlow();
        SetupFlowController.getInstance().showHome();
    }

    /** The activation ended: leave the step and let the controller route on. */
    public void advanceFlow() throws ActivationException {
        closeFlow();
        SetupFlowController.getInstance().proceed();
    }

    public void closeFlow() {
        complete();
    }

    // The names ActivationFlow uses for the same steps.
    public void proceed() throws ActivationException {
        advanceFlow();
    }

    public void finishStep() {
        closeFlow();
    }

    public void prepareStep() {
        saveSession();
    }

    public void resetStep() {
        updateLockState();
    }

    public void handleLaunchResult(int code) {
        handleMenuAction(code);
    }

    /** Keeps the current record (adds it to the record set when new), then continues. */
    public void commitSession() throws ActivationException {
        ConfigOptions item = SetupFlowController.getInstance().getCurrentItem();
        SyncManager manager = SyncManager.getInstance();
        if (item != null && !manager.getRecordSet().getEntries().contains(item)) {
            manager.getRecordSet().addEntry(item);
        }
        manager.persist();
        advanceFlow();
    }

    /** Takes over the record the controller handed to the step. */
    public void saveSession() {
        if (session == null) {
            session = SetupFlowController.getInstance().getCurrentItem();
        }
        busy = session != null;
    }

    public void updateLockState() {
        locked = false;
        busy = session != null;
    }

    public void resumeFlow() throws ActivationException {
        closeFlow();
        SetupFlowController.getInstance().resumeFlow();
    }

    /** The activation password of a typed or handed-over activation, against the password rules. */
    public static void validateInputs(String registrationId, String authorizationCode, String activationPassword)
            throws ActivationException {
        if (!CryptoUtil.isEmpty(activationPassword)) {
            CredentialValidator.validateLength(SyncManager.currentSessionOrDefault(), activationPassword);
        }
    }
}
