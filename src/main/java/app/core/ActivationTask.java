/*
 * Runs one activation round trip in two phases that share instance fields. perform() builds the
 * request parameters and executes them through RemoteCall, storing the reply in responseData and,
 * when RuleChecks.hasExtraTurn() is true, the parsed session. verify() hands that reply to the
 * matching helper, then reads the stored server activation data and user id to pick the next
 * screen. Within this class only perform() assigns responseData and session, so perform() must run
 * before verify().
 */
package app.core;

import java.util.Hashtable;

public class ActivationTask extends BaseTask
{
  private String accountId;
  private String endpoint;
  Hashtable<String, Object> responseData;
  UserRecord session;
  private String token;

  public ActivationTask(AppContext2 paramAppContext2, String paramString1, String paramString2, String paramString3)
  {
    // context is inherited from BaseTask; verify() uses it to show the next page.
    this.context = paramAppContext2;
    this.accountId = paramString1;
    this.token = paramString2;
    this.endpoint = paramString3;
  }

  @Override
  protected void verify()
    throws ActivationException
  {
    // This is the same hasExtraTurn() test as in perform(), so the reply goes to the helper family
    // that built the request; session is only assigned on the extra-turn path.
    if (RuleChecks.hasExtraTurn())
      ActivationHelper.finishRemoteActivation(this.responseData, this.accountId, this.session, SetupFlowController.getInstance().getCurrentItem().isRequired());
    else
      ActivationHelper2.restoreActivation(this.responseData, this.accountId);
    SettingsHolder localSettingsHolder = (SettingsHolder)SetupFlowController.getInstance().getCurrentStep().currentSettings;
    Config localConfig = localSettingsHolder.getSettings();
    MainMenu localMainMenu = localSettingsHolder.getMainMenu();
    try
    {
      ObjectStore.Type localType = ObjectStore.Type.FULL_ACTIVATION_DATA;
      ObjectStore.Origin localOrigin = ObjectStore.Origin.SERVER;
      String str1 = (String)ObjectStore.getSessionObject(localType, localOrigin);
      String str2 = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, localOrigin);
      DigipassMessage localDigipassMessage = new DigipassMessage(str1);
      boolean bool1 = RuleChecks.isLocked();
      boolean bool2 = CryptoUtil.isEmpty(str2);
      // bool3 is true only when the active bundle's entries are available and the server returned
      // an empty user id.
      boolean bool3 = CatalogLoader.activeBundle().getEntries().isAvailable() && bool2;
      // There are three outcomes. A locked message with RuleChecks.isLocked() true and bool3 false
      // shows the status page. An unlocked message with bool3 false sends the full activation.
      // Every other case, including bool3 true or a locked message while isLocked() is false,
      // shows the toggle list.
      if ((localDigipassMessage.isLocked()) && (bool1) && (!bool3))
      {
        this.context.show(PageBuilder.buildStatusPage(localMainMenu, str2, localDigipassMessage.isLocked(), localDigipassMessage.getCount()));
      }
      else if ((!localDigipassMessage.isLocked()) && (!bool3))
      {
        ((ActivationFlow2)SetupFlowController.getInstance().getCurrentStep()).sendFullActivation();
      }
      else
      {
        this.context.show(PageBuilder.buildToggleListPage(localSettingsHolder, str2, localDigipassMessage.isLocked(), localDigipassMessage.getCount(), bool3));
      }
    }
    catch (ActivationDataException localActivationDataException)
    {
      // Config is read before the try so the catch can turn the data error's result code into a
      // readable ActivationException, keeping the original exception as its cause.
      throw new ActivationException(CipherOps.describeErrorResult(localConfig, new DataException2(localActivationDataException.result), 0), localActivationDataException);
    }
  }

  @Override
  protected void perform()
    throws ActivationException
  {
    SettingsHolder localSettingsHolder = (SettingsHolder)SetupFlowController.getInstance().getCurrentStep().currentSettings;
    Config localConfig = localSettingsHolder.getSettings();
    if (RuleChecks.hasExtraTurn())
    {
      // parseActivationData turns the endpoint string into the session record that verify() later
      // passes on.
      this.session = ActivationHelper.parseActivationData(this.endpoint);
      ActivationResult localActivationResult = ActivationHelper.buildActivationParams(this.accountId, this.token, this.session, SetupFlowController.getInstance().getCurrentItem().isRequired());
      this.responseData = RemoteCall.getInstance().execute(localActivationResult, localConfig);
    }
    else
    {
      ActivationResult localActivationResult = ActivationHelper2.buildRequestParams(this.accountId, this.token, this.endpoint);
      this.responseData = RemoteCall.getInstance().execute(localActivationResult, localConfig);
    }
  }
}
