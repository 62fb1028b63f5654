package app.core;

import java.util.List;
import java.util.Map;

/**
 * These static flags are shared by every controller instance and are read by recoverFromFailure to choose
 * where a failure leads.
 */
public class TransactionController extends BaseController
{
    public static boolean returnToHomeOnFailure;
    public static boolean signingInProgress;
    public static boolean skipNextFailure;
    public static boolean retryDisabled;
    private final AppContext ctx;

    /**
     * Biometrics are offered only when the feature is on and a non-empty secret is stored for this
     * digipass label.
     */
    private Map.Entry<Integer, String> requestPin(DigipassMessage dmsg, String pin) throws ActivationException
    {
        String pinMsg = RuleChecks.getSideToken() == 0 ? ctx.getEntry(Strings.get(426)).getText() : ctx.getEntry(Strings.get(427)).getText();
        String biometricMsg = ctx.getEntry(Strings.get(428)).getText();
        boolean bioCheck = RuleChecks.isFingerprintEnabled() &&
                AuthService.getInstance().getStoredSecret(dmsg.getLabel()) != null &&
                !AuthService.getInstance().getStoredSecret(dmsg.getLabel()).isEmpty();

        return AuthService.getInstance().authenticate(pinMsg, RuleChecks.getSideToken(), ctx.getEntry(Strings.get(429)).getText(),
                pin, biometricMsg, bioCheck);
    }

    private void showTransactionList()
    {
        List<ResultGroup> results = (List<ResultGroup>) ObjectStore.getSessionObject(ObjectStore.Type.TRANSACTION_LIST);

        if (results != null && !results.isEmpty())
        {
            view.show(PageBuilder.buildListPage(ctx, results));
        }
        else
        {
            close();

            try
            {
                SetupFlowController.getInstance().proceed();
            }
            catch(ActivationException e)
            {
                view.show(ErrorMapper.map(e));
            }

        }
    }

    /**
     * Action id 0 leaves the list; other ids index the stored list from 200, so id 200 selects
     * entry 0, and an id out of range throws.
     */
    private void handleTransactionAction(int id) throws ActivationException
    {
        if (id == 0)
        {
            close();
            SetupFlowController.getInstance().proceed();
        }
        else
        {
            final List<ResultGroup> pr = (List<ResultGroup>) ObjectStore.getSessionObject(ObjectStore.Type.TRANSACTION_LIST);
            // list entry action ids start at 200
            final ResultGroup item = pr.get(id - 200);
            // The choice is stored before selecting because the later handlers read
            // SELECTED_TRANSACTION back.
            ObjectStore.Type type = ObjectStore.Type.SELECTED_TRANSACTION;
            ObjectStore.removeSessionObjects(type);
            ObjectStore.putSessionObject(item, type);
            selectTransaction(item);
        }
    }

    private void openTransactionDetail(String serial)
    {
        // The cached list is dropped before each network request.
        ObjectStore.removeSessionObjects(ObjectStore.Type.TRANSACTION_LIST);
        BackgroundTask bgTask = new NetworkRequestTask(ctx, view, serial);
        bgTask.run(NetworkRequestTask.class.getName(), ctx.getEntry(Strings.get(437)).getText(), Strings.get(437));
    }

    private void confirmTransaction(String serial, String signature) throws ActivationException
    {
        ObjectStore.removeSessionObjects(ObjectStore.Type.TRANSACTION_LIST);

        // Async devices send the response in a background task; otherwise this controller finishes
        // and the setup flow handles the request.
        if (ctx.getDeviceConfig().isAsync())
        {
            BackgroundTask bgTask = new NetworkRequestTask(ctx, view, serial, signature);
            bgTask.run(NetworkRequestTask.class.getName(), ctx.getEntry(Strings.get(438)).getText(), Strings.get(438));
        }
        else
        {
            close();
            SetupFlowController.getInstance().processDocument(RequestBuilder.buildAuthRequest(ctx, serial, signature));
        }
    }

    /**
     * Always throws: the message from the result wins, and prompt is used only when that value is
     * empty.
     */
    private void throwPinFailure(String msg, Map.Entry<Integer, String> data) throws ActivationException
    {
        if (CryptoUtil.isEmpty(data.getValue()))
              throw new ActivationException(msg);
        else
              throw new ActivationException(data.getValue());
    }

    private void runChallengeResponse(ParsedField fields, int stepId) throws ActivationException
    {
        try
        {
            ResultGroup item = (ResultGroup)ObjectStore.getSessionObject(ObjectStore.Type.SELECTED_TRANSACTION);
            ErrorWithStrings error = ConfigResolver.resolve(view.getInput(2), ctx, fields, stepId, ctx.isTransactionEnabled());

            confirmTransaction(error.getResponseText(), item.getSubtitle());
        }
        catch (DecodeException e)
        {
            recoverFromFailure();
        }
    }

    private void showChallengeScreen(ChallengeInfo info, ParsedField fields) throws ActivationException, DecodeException
    {
        ErrorWithStrings error = ConfigResolver.resolve(view.getInput(2), ctx, fields, info.getStepId(), ctx.isTransactionEnabled());
        DeviceConfig config = ctx.getDeviceConfig();
        Settings3 screen = PageBuilder.buildFieldPage(ctx, info, error, false, config.getPrimaryOption(), config.getSecondaryOption(), config.getTertiaryOption());
        view.show(screen);
    }

    /**
     * A PIN is asked for only when PIN protection is on and no secret is cached yet.
     */
    private void processTransaction(String fallback) throws ActivationException, DecodeException
    {
        if (RuleChecks.isSpecialEnd() && !SecretHolder.hasSecret())
        {
            DigipassMessage digipass = SyncManager.currentSessionOrDefault();
            String prompt = RuleChecks.getSideToken() == 0 ? ctx.getEntry(Strings.get(430)).getText() :
                    ctx.getEntry(Strings.get(431)).getText();

            Map.Entry<Integer, String> result = requestPin(digipass,  prompt);

            // Result 1 is a failure, 2 becomes DecodeException, 3 opens the manual PIN dialog, and
            // any other key uses the stored secret.
            if (result.getKey() == 1)
            {
                throwPinFailureWithRedirect(prompt, result);
                return;
            }

            if (result.getKey() == 2)
            {
                throw new DecodeException();
            }

            if (result.getKey() == 3)
            {
                String msg = RuleChecks.getSideToken() == 0 ? ctx.getEntry(Strings.get(432)).getText() : ctx.getEntry(Strings.get(433)).getText();
                result = PinDialogFactory.getInstance().prompt(msg, ctx.getEntry(Strings.get(434)).getText(), ctx.getEntry(Strings.get(435)).getText(), digipass.getCount());

                if (result.getKey() == 1)
                {
                    throwPinFailureWithRedirect(prompt, result);
                }
                else if (result.getKey() == 2)
                {
                    throw new DecodeException();
                }

                // Reached only if the dialog returned neither 1 nor 2.
                fallback = result.getValue();

            }
            else
            {
                fallback = AuthService.getInstance().getStoredSecret(digipass.getLabel());
                // Caching the secret means later signings in this session skip the prompt.
                SecretHolder.storeSecret(fallback);
            }
        }

        ErrorWithStrings error = CipherOps.sign(ctx, ctx.getSigningType(), fallback, null, ctx.isSigningEnabled());

        BackgroundTask bgTask = new NetworkRequestTask(ctx, view, error.getResponseText());
        bgTask.run(NetworkRequestTask.class.getName(), ctx.getEntry(Strings.get(436)).getText(), Strings.get(436));
    }

    /**
     * A non-empty result message is thrown as is; otherwise screen 0 moves to 31 first, so code
     * reading the screen id later no longer sees 0.
     */
    private void throwPinFailureWithRedirect(String prompt, Map.Entry<Integer, String> result) throws ActivationException
    {
        if (!CryptoUtil.isEmpty(result.getValue()))
            throw new ActivationException(result.getValue());

        if (view.getScreenId() == 0)
        {
            view.setScreenId(31);
        }

        throw new ActivationException(prompt);
    }

    private void handleConfirmation(int id) throws ActivationException
    {
        if (id == 0)
        {
            close();
            SetupFlowController.getInstance().proceed();
        }
        else
        {
            try
            {
                // Id 18 without input does nothing; every other id signs with the current input,
                // even if it is null.
                if (id != 18 || view.getInput(2) != null)
                {
                    processTransaction(view.getInput(2));
                }
            }
            catch(DecodeException e)
            {
                recoverFromFailure();
            }
        }
    }

    private void handleSignedResponse(int id) throws ActivationException, DecodeException
    {
        ResultGroup item = (ResultGroup)ObjectStore.getSessionObject(ObjectStore.Type.SELECTED_TRANSACTION);

        if (id == 0)
        {
            List<ResultGroup> pr = (List<ResultGroup>) ObjectStore.getSessionObject(ObjectStore.Type.TRANSACTION_LIST);

            // With one transaction there is nothing left to pick, so the flow moves on; otherwise
            // the list is shown again.
            if (pr.size() == 1)
            {
                close();
                SetupFlowController.getInstance().proceed();
            }
            else
            {
                Settings3 data = PageBuilder.buildListPage(ctx, pr);
                view.show(data);
            }
        }
        else if (id == 31)
        {
            openTransactionDetail(item.getSubtitle());
        }
        else if (ctx.isChallengeBased())
        {
            // While set, recoverFromFailure falls through to the base error handling instead of returning to
            // the list.
            signingInProgress = true;
            ParsedField fields = CryptoFacade.parseResponse(item.getDescription()).getFields();
            ChallengeInfo info = ConfigResolver.parseConfig(fields, ctx);

            if (ctx.getDeviceConfig().showsResponse())
            {
                showChallengeScreen(info, fields);
            }
            else
            {
                runChallengeResponse(fields, info.getStepId());
            }

            signingInProgress = false;
        }
        else
        {
            String response;
            // Entry indexes are 1-based (index 1 goes to inputs[0]); index 0 is skipped and an
            // index above the field count throws.
            String[] inputs = new String[SyncManager.currentSessionOrDefault().findEntryByTag(ctx.getTransactionType()).getSize()];

            for (ConfigEntry n : item.getEntries())
            {
                if (n.getIndex() > 0)
                {
                    inputs[n.getIndex() - 1] = n.getName();
                }
            }

            signingInProgress = true;

            if (RuleChecks.isSpecialEnd() && !SecretHolder.hasSecret())
            {
                DigipassMessage digipass = SyncManager.currentSessionOrDefault();
                String prompt = RuleChecks.getSideToken() == 0 ? ctx.getEntry(Strings.get(420)).getText() :
                        ctx.getEntry(Strings.get(421)).getText();

                Map.Entry<Integer, String> result = requestPin(digipass, prompt);
                if (result.getKey() == 1)
                {
                    throwPinFailure(prompt, result);
                    return;
                }

                if (result.getKey() == 2)
                {
                    throw new DecodeException();
                }

                if (result.getKey() == 3)
                {
                    String msg = RuleChecks.getSideToken() == 0 ? ctx.getEntry(Strings.get(422)).getText() : ctx.getEntry(Strings.get(423)).getText();
                    result = PinDialogFactory.getInstance().prompt(msg, ctx.getEntry(Strings.get(424)).getText(), ctx.getEntry(Strings.get(425)).getText(), digipass.getCount());

                    if (result.getKey() == 1)
                    {
                        throwPinFailure(prompt, result);
                    }
                    else if (result.getKey() == 2)
                    {
                        throw new DecodeException();
                    }

                    response = result.getValue();
                }
                else
                {
                    response = AuthService.getInstance().getStoredSecret(digipass.getLabel());
                    SecretHolder.storeSecret(response);
                }

            }
            else
            {
                response = view.getInput(2);
            }

            ErrorWithStrings error = CipherOps.sign(ctx, ctx.getTransactionType(), response, inputs, ctx.isTransactionEnabled());
            // Cleared once signing is done so later errors use the list handling again.
            signingInProgress = false;

            if (ctx.getDeviceConfig().showsResponse())
            {
                // The response is stored so that action 10 on the response screen can submit it.
                ObjectStore.Type type = ObjectStore.Type.RESPONSE;
                ObjectStore.removeSessionObjects(type);
                ObjectStore.putSessionObject(error, type);

                Settings3 data = PageBuilder.buildDetailView(ctx, error);
                view.show(data);
            }
            else
            {
                confirmTransaction(error.getResponseText(), item.getSubtitle());
            }
        }
    }

    private void handleResponseAction(int id) throws ActivationException
    {
        // Id 10 submits the stored response; any other id leaves the transaction flow.
        if (id == 10)
        {
            ErrorWithStrings error = (ErrorWithStrings)ObjectStore.getSessionObject(ObjectStore.Type.RESPONSE);
            ResultGroup item = (ResultGroup)ObjectStore.getSessionObject(ObjectStore.Type.SELECTED_TRANSACTION);

            confirmTransaction(error.getResponseText(), item.getSubtitle());
        }
        else
        {
            close();
            SetupFlowController.getInstance().proceed();
        }
    }

    public void selectTransaction(ResultGroup item) throws ActivationException
    {
        try
        {
            if (ctx.isChallengeBased())
            {
                ParsedField fields = CryptoFacade.parseResponse(item.getDescription()).getFields();
                ChallengeInfo info = ConfigResolver.parseConfig(fields, ctx);

                // Preview or informational challenges start the worker and show information only,
                // without signing.
                if (RuleChecks.isPreviewMode() || info.isInformational())
                {
                    SetupFlowController.getInstance().startWorker();

                    if (ctx.getDeviceConfig().showsResponse() && !RuleChecks.isPreviewMode() && !info.isInformational())
                    {
                        showChallengeScreen(info, fields);
                    }
                    else
                    {
                        view.show(PageBuilder.buildExtendedPage(ctx, info));
                    }
                }
                else if (ctx.getDeviceConfig().showsResponse())
                {
                    showChallengeScreen(info, fields);
                }
                else if (ctx.showsChallengeInfo())
                {
                    view.show(PageBuilder.buildExtendedPage(ctx, info));
                }
                else
                {
                    runChallengeResponse(fields, info.getStepId());
                }
            }
            else
            {
                // Non-challenge transactions show the action page and sign later in
                // handleSignedResponse.
                SetupFlowController.getInstance().startWorker();
                view.show(PageBuilder.buildActionPage(ctx, item));
            }
        }
        catch (DecodeException e)
        {
            recoverFromFailure();
        }
    }

    /**
     * retryDisabled is not reset here, so its value carries over between instances.
     */
    public TransactionController(AppContext ctx, AppContext2 screen)
    {
        super(screen);
        this.ctx = ctx;
        returnToHomeOnFailure = false;
        signingInProgress = false;
        skipNextFailure = false;
    }

    @Override
    public void continueFlow() throws ActivationException
    {
        close();
        SetupFlowController.getInstance().proceed();
    }

    @Override
    public void onCodeReceived(int id)
    {
        try
        {
            // Unknown screen ids are ignored; an ActivationException from any handler is shown as
            // an error screen.
            switch (view.getScreenId())
            {
                case 7:
                    handleConfirmation(id);
                    break;
                case 8:
                case 39:
                    try
                    {
                        handleSignedResponse(id);
                    }
                    catch(DecodeException e)
                    {
                        recoverFromFailure();
                    }
                    break;
                case 40:
                case 20:
                    handleResponseAction(id);
                    break;
                case 13:
                case 46:
                    handleTransactionAction(id);
                    break;
            }
        }
        catch(ActivationException e)
        {
            view.show(ErrorMapper.map(e));
        }
    }

    public void onSelectionChanged(int position)
    {

    }

    @Override
    public void startAuthentication() throws ActivationException
    {
        // Preview mode shows the settings page and never signs.
        if (RuleChecks.isPreviewMode())
        {
            Settings3 data = PageBuilder.buildSettingsPage(ctx);
            view.show(data);
        }
        else
        {
            try
            {
                processTransaction(null);
            }
            catch(DecodeException e)
            {
                recoverFromFailure();
            }
        }
    }

    @Override
    public void resume()
    {
        // Authentication is requested only when it is required and at least one of transaction or
        // signing is enabled.
        if (!RuleChecks.requiresAuthentication() || (!ctx.isTransactionEnabled() && !ctx.isSigningEnabled()))
            completeFlow();
        else
            openSetup();
    }

    @Override
    public void completeFlow()
    {
        try
        {
            // A valid pending notification skips profile selection.
            if (NotificationDispatcher.isCurrentNotificationValid())
            {
                startAuthentication();
            }
            else if (!RuleChecks.isProfileSupportEnabled() || !RuleChecks.isProfileSelectionEnabled() || RuleChecks.getProfileCount() <= 1)
            {
                // With profile support on, the single or fixed profile is the first configured
                // option.
                if (RuleChecks.isProfileSupportEnabled())
                {
                    SetupFlowController.getInstance().setCurrentItem(SyncManager.getInstance().getRecordSet().getEntries().get(0));
                }

                startAuthentication();
            }
            else
            {
                Settings3 data = PageBuilder.buildProfilePage();
                view.show(data);
            }
        }
        catch(ActivationException e)
        {
            // The error screen is shown before finish.
            view.show(ErrorMapper.map(e));
            close();
        }
    }

    @Override
    public void recoverFromFailure()
    {
        try
        {
            // The flow controller being ready suppresses all handling, but finally still clears
            // skipNextFailure.
            if (SetupFlowController.getInstance().ready)
                return;

            switch(view.getScreenId())
            {
                case 0:
                    close();
                    SetupFlowController.getInstance().proceed();
                    break;
                case 1:
                    if (!SetupFlowController.getInstance().ready)
                        close();
                    break;
                case 8:
                case 13:
                case 39:
                    // skipNextFailure returns to the list once; finally resets it on every exit.
                    if (skipNextFailure)
                    {
                        showTransactionList();
                    }
                    else
                    {
                        if (ctx.getDeviceConfig().showsResponse() || signingInProgress)
                        {
                            super.recoverFromFailure();
                        }
                        else if (!retryDisabled)
                        {
                            if (!RuleChecks.keepsTransactionList())
                            {
                                close();
                                SetupFlowController.getInstance().resumeFlow();
                            }
                            else
                                showTransactionList();
                        }
                    }
                    break;
                case 2:
                    if (!SetupFlowController.getInstance().ready)
                        close();
                    break;
                case 7:
                    if (returnToHomeOnFailure)
                    {
                        close();
                        SetupFlowController.getInstance().proceed();
                    }
                    else
                    {
                        super.recoverFromFailure();
                    }
                    break;
                case 20:
                    if (!retryDisabled)
                        showTransactionList();
                    break;
                default:
                    break;
            }

        }
        catch (final ActivationException e)
        {
            view.show(ErrorMapper.map(e));
        }
        finally
        {
            // Runs even on the early return, so the flag never survives a recoverFromFailure call.
            skipNextFailure = false;
        }
    }
}
