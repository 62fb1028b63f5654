package app.core;

import java.util.Hashtable;

/**
 * Opens a session for the given credentials.
 */
public class SessionLoginTask extends BaseTask
{
	private String sessionId;
	private String userName;
	private String password;
	
	private String host;
	
	UserRecord serverKey;
	Hashtable<String, Object> attributes;
	
	/*
	 * Constructor of the class
	 * @param context
	 * @param userName
	 * @param password
	 * @param host
	 */
	public SessionLoginTask(AppContext2 context, String userName, String password, String host)
	{
		this.context = context;
		this.userName = userName;
		this.password = password;
		this.host = host;
	}
	
	/*
	 * Separate method for opening the session
	 */
	@Override
	protected void perform() throws ActivationException
	{
		// Get viewState
		PolicyConfig viewState = ((DefaultConfig)SetupFlowController.getInstance().getCurrentStep().currentSettings).getViewState();
		
		// perform() runs before verify(), which reads serverKey and attributes.
		serverKey = ActivationHelper.parseActivationData(host);
		
		ActivationResult reqParams = ActivationHelper.buildRequestParams(userName, password, serverKey);
		
		attributes = RemoteCall.getInstance().execute(reqParams, viewState);
	}
	
	/*
	 * Separate method for retrieving the parse response from session opening
	 */
	@Override
	protected void verify() throws ActivationException {
		// sessionId is set from the finish result even when the status below is non-zero.
		ParsedResponse initializationMessage = CryptoFacade.parseResponse(sessionId = ActivationHelper.decryptActivationResponse(attributes, userName, serverKey));
		// A non-zero status ends the login with an error described for the current view state.
		if (initializationMessage.getStatus() != 0) {
			PolicyConfig state = ((DefaultConfig)SetupFlowController.getInstance().getCurrentStep().currentSettings).getViewState();
			throw new ActivationException(CipherOps.describeErrorByMode(state, initializationMessage.getStatus(), (byte) 0x00));
		}

		// The user id is stored only when it is non-empty.
		final String userId = (String) attributes.get(Strings.get(3785));
		if (!CryptoUtil.isEmpty(userId))
			ObjectStore.putSessionObject(userId, ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER);
		((ActivationFlow)SetupFlowController.getInstance().getCurrentStep()).processActivationMessage(initializationMessage.getPayload());
	}
}
