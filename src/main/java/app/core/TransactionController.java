package app.core;

import java.util.List;
import java.util.Map;

/**
 * These static flags are shared by every controller instance and are read by onError to choose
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
    private Map.Entry<Integer, String> requestPin(DigipassMessage dmsg, String pin)
    {
        String pinMsg = RuleChecks.getPinMode() == 0 ? ctx.getText(Strings.get(426)).getValue() : ctx.getText(Strings.get(427)).getValue();
        String biometricMsg = ctx.getLabel(Strings.get(428)).getValue();
        boolean bioCheck = CatalogLoader.getInstance().getFeatures().isEnabled() &&
                AuthService.getInstance().getStoredSecret(dmsg.getLabel()) != null &&
                !AuthService.getInstance().getStoredSecret(dmsg.getLabel()).isEmpty();

        return AuthService.getInstance().authenticate(pinMsg, RuleChecks.getPinMode(), ctx.getLabel(Strings.get(429)).getValue(),
                pin, biometricMsg, bioCheck);
    }

    private void showTransactionList()
    {
        List<ResultGroup> results = (List<ResultGroup>) ObjectStore.getPersistentObject(ObjectStore.Type.TRANSACTION_LIST);

        if (results != null && !results.isEmpty())
        {
            view.show(PageBuilder.buildListPage(ctx, results));
        }
        else
        {
            finish();

            try
            {
                SetupFlowController.getInstance().proceed();
            }
            catch(ActivationException e)
            {
                view.show(ErrorMapper.toScreen(e));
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
            finish();
            SetupFlowController.getInstance().proceed();
        }
        else
        {
            final List<ResultGroup> pr = (List<ResultGroup>) ObjectStore.getPersistentObject(ObjectStore.Type.TRANSACTION_LIST);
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
        bgTask.run(NetworkRequestTask.class.getName(), ctx.getText(Strings.get(437)).getValue(), Strings.get(437));
    }

    private void confirmTransaction(String serial, String signature) throws ActivationException
    {
        ObjectStore.removeSessionObjects(ObjectStore.Type.TRANSACTION_LIST);

        // Async devices send the response in a background task; otherwise this controller finishes
        // and the setup flow handles the request.
        if (ctx.getDeviceConfig().isAsync())
        {
            BackgroundTask bgTask = new NetworkRequestTask(ctx, view, serial, signature);
            bgTask.run(NetworkRequestTask.class.getName(), ctx.getText(Strings.get(438)).getValue(), Strings.get(438));
        }
        else
        {
            finish();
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
            ResultGroup item = (ResultGroup)ObjectStore.getPersistentObject(ObjectStore.Type.SELECTED_TRANSACTION);
            ErrorWithStrings error = ConfigResolver.resolve(view.getInput(2), ctx, fields, stepId, ctx.isTransactionEnabled());

            confirmTransaction(error.getResponseText(), item.getSubtitle());
        }
        catch (DecodeException e)
        {
            onError();
        }
    }

    private void showChallengeScreen(ChallengeInfo info, ParsedField fields) throws ActivationException, DecodeException
    {
        ErrorWithStrings error = ConfigResolver.resolve(view.getInput(2), ctx, fields, info.getStepId(), ctx.isTransactionEnabled());
        DeviceConfig config = ctx.getDeviceConfig();
        ScreenData screen = PageBuilder.buildChallengePage(ctx, info, error, false, config.getPrimaryOption(), config.getSecondaryOption(), config.getTertiaryOption());
        view.show(screen);
    }

    /**
     * A PIN is asked for only when PIN protection is on and no secret is cached yet.
     */
    private void processTransaction(String fallback) throws ActivationException, DecodeException
    {
        if (RuleChecks.isPinProtected() && !SecretHolder.hasSecret())
        {
            DigipassMessage digipass = DigipassRegistry.getCurrentDigipass();
            String prompt = RuleChecks.getPinMode() == 0 ? ctx.getMessage(Strings.get(430)).getValue() :
                    ctx.getMessage(Strings.get(431)).getValue();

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
                String msg = RuleChecks.getPinMode() == 0 ? ctx.getText(Strings.get(432)).getValue() : ctx.getText(Strings.get(433)).getValue();
                result = PinDialogFactory.getInstance().showPinDialog(msg, ctx.getLabel(Strings.get(434)).getValue(), ctx.getLabel(Strings.get(435)).getValue(), digipass.getCount());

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

        BackgroundTask bgTask = new SignScreen(ctx, view, error.getResponseText());
        bgTask.run(SignScreen.class.getName(), ctx.getText(Strings.get(436)).getValue(), Strings.get(436));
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
            finish();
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
                onError();
            }
        }
    }

    private void handleSignedResponse(int id) throws ActivationException, DecodeException
    {
        ResultGroup item = (ResultGroup)ObjectStore.getPersistentObject(ObjectStore.Type.SELECTED_TRANSACTION);

        if (id == 0)
        {
            List<ResultGroup> pr = (List<ResultGroup>) ObjectStore.getPersistentObject(ObjectStore.Type.TRANSACTION_LIST);

            // With one transaction there is nothing left to pick, so the flow moves on; otherwise
            // the list is shown again.
            if (pr.size() == 1)
            {
                finish();
                SetupFlowController.getInstance().proceed();
            }
            else
            {
                ScreenData data = PageBuilder.buildListPage(ctx, pr);
                view.show(data);
            }
        }
        else if (id == 31)
        {
            openTransactionDetail(item.getSubtitle());
        }
        else if (ctx.isChallengeBased())
        {
            // While set, onError falls through to the base error handling instead of returning to
            // the list.
            signingInProgress = true;
            ParsedField fields = CryptoFacade.parseResponse(item.getPayload()).getFields();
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
            String[] inputs = new String[DigipassRegistry.getCurrentDigipass().getApplication(ctx.getTransactionType()).getFieldCount()];

            for (ConfigEntry n : item.getEntries())
            {
                if (n.getIndex() > 0)
                {
                    inputs[n.getIndex() - 1] = n.getValue();
                }
            }

            signingInProgress = true;

            if (RuleChecks.isPinProtected() && !SecretHolder.hasSecret())
            {
                DigipassMessage digipass = DigipassRegistry.getCurrentDigipass();
                String prompt = RuleChecks.getPinMode() == 0 ? ctx.getMessage(Strings.get(420)).getValue() :
                        ctx.getMessage(Strings.get(421)).getValue();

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
                    String msg = RuleChecks.getPinMode() == 0 ? ctx.getText(Strings.get(422)).getValue() : ctx.getText(Strings.get(423)).getValue();
                    result = PinDialogFactory.getInstance().showPinDialog(msg, ctx.getLabel(Strings.get(424)).getValue(), ctx.getLabel(Strings.get(425)).getValue(), digipass.getCount());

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

                ScreenData data = PageBuilder.buildDetailView(ctx, error);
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
            ErrorWithStrings error = (ErrorWithStrings)ObjectStore.getPersistentObject(ObjectStore.Type.RESPONSE);
            ResultGroup item = (ResultGroup)ObjectStore.getPersistentObject(ObjectStore.Type.SELECTED_TRANSACTION);

            confirmTransaction(error.getResponseText(), item.getSubtitle());
        }
        else
        {
            finish();
            SetupFlowController.getInstance().proceed();
        }
    }

    public void selectTransaction(ResultGroup item) throws ActivationException
    {
        try
        {
            if (ctx.isChallengeBased())
            {
                ParsedField fields = CryptoFacade.parseResponse(item.getPayload()).getFields();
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
                        view.show(PageBuilder.buildChallengeInfoPage(ctx, info));
                    }
                }
                else if (ctx.getDeviceConfig().showsResponse())
                {
                    showChallengeScreen(info, fields);
                }
                else if (ctx.showsChallengeInfo())
                {
                    view.show(PageBuilder.buildChallengeInfoPage(ctx, info));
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
            onError();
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
    public void returnHome() throws ActivationException
    {
        finish();
        SetupFlowController.getInstance().proceed();
    }

    @Override
    public void onActionSelected(int id)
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
                        onError();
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
            view.show(ErrorMapper.toScreen(e));
        }
    }

    @Override
    public void onSelectionChanged(int position)
    {

    }

    @Override
    public void startProcessing() throws ActivationException
    {
        // Preview mode shows the settings page and never signs.
        if (RuleChecks.isPreviewMode())
        {
            ScreenData data = PageBuilder.buildSettingsPage(ctx);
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
                onError();
            }
        }
    }

    @Override
    public void onNextStep()
    {
        // Authentication is requested only when it is required and at least one of transaction or
        // signing is enabled.
        if (!RuleChecks.requiresAuthentication() || (!ctx.isTransactionEnabled() && !ctx.isSigningEnabled()))
            resumeFlow();
        else
            requestAuthentication();
    }

    @Override
    public void resumeFlow()
    {
        try
        {
            // A valid pending notification skips profile selection.
            if (NotificationDispatcher.isCurrentNotificationValid())
            {
                startProcessing();
            }
            else if (!RuleChecks.isProfileSupportEnabled() || !RuleChecks.isProfileSelectionEnabled() || RuleChecks.getProfileCount() <= 1)
            {
                // With profile support on, the single or fixed profile is the first configured
                // option.
                if (RuleChecks.isProfileSupportEnabled())
                {
                    SetupFlowController.getInstance().setCurrentItem((ConfigOptions) DigipassRegistry.getSetup().getConfiguration().getOptions().get(0));
                }

                startProcessing();
            }
            else
            {
                ScreenData data = PageBuilder.buildProfilePage();
                view.show(data);
            }
        }
        catch(ActivationException e)
        {
            // The error screen is shown before finish.
            view.show(ErrorMapper.toScreen(e));
            finish();
        }
    }

    @Override
    public void onError()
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
                    finish();
                    SetupFlowController.getInstance().proceed();
                    break;
                case 1:
                    if (!SetupFlowController.getInstance().ready)
                        finish();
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
                            super.onError();
                        }
                        else if (!retryDisabled)
                        {
                            if (!RuleChecks.keepsTransactionList())
                            {
                                finish();
                                SetupFlowController.getInstance().recoverFlow();
                            }
                            else
                                showTransactionList();
                        }
                    }
                    break;
                case 2:
                    if (!SetupFlowController.getInstance().ready)
                        finish();
                    break;
                case 7:
                    if (returnToHomeOnFailure)
                    {
                        finish();
                        SetupFlowController.getInstance().proceed();
                    }
                    else
                    {
                        super.onError();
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
            view.show(ErrorMapper.toScreen(e));
        }
        finally
        {
            // Runs even on the early return, so the flag never survives an onError call.
            skipNextFailure = false;
        }
    }
}
