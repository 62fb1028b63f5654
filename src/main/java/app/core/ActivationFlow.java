/*
 * Drives the activation screens of a setup flow. handleResult reads the current screen id and
 * passes the user's choice to a step handler. Each handler reads inputs from the context, stores
 * values in ObjectStore session slots, and then shows a follow-up page or starts a background
 * login task. The private handlers treat an argument of 0 as abort and go through restartFlow,
 * which drops the current record from the SyncManager record set and picks the next record, page
 * or exit. Every add or remove of a record is followed by persist(), and the current record is
 * held by SetupFlowController.
 */
package app.core;

import java.util.List;

/**
 * Handles the activation steps of the setup flow.
 */
public class ActivationFlow extends AuthFlow {
	/**
	 * Index of the account passed to startActivation. handleError on screen 38 uses it to fetch
	 * that account from the catalog items list. It stays 0 until startActivation runs.
	 */
	private int selectedIndex;

	/**
	 * Constructor
	 * 
	 * @param c
	 *            is the application context
	 */
	public ActivationFlow(final AppContext2 c) {
		super(c);

		// Left false so that handleError on screen 37 can attempt recovery (record removal or
		// prepareNext) instead of doing nothing.
		recoveryDisabled = false;

		selectedIndex = 0;
	}

	/**
	 * Builds a request to make the next call in the flow
	 */
	@Override
	public ActivationResult createRequest(final String method,
			final String inObj) {
		// currentSettings must be a DefaultConfig, or this cast throws ClassCastException. The
		// same holds for every cast of currentSettings in this class.
		return MessageBuilder.buildRequest((DefaultConfig) currentSettings, method, inObj);
	}

	/**
	 * Dispatches the result of the current step to its handler
	 */
	@Override
	public void handleResult(final int i) {
		int k;

		try {
			// The screen id alone picks the handler. Ids not listed in the switch are ignored
			// silently.
			k = context.getScreenId();

			switch (k) {
			case 21:
				handleLaunchResult(i);
				break;

			case 33:
				startRegistration(i);
				break;

			case 34:
				handleActivationResponse(i);
				break;

			case 36:
				handleValidateResponse(i);
				break;

			case 32:
				retryRegistration(i);
				break;

			case 35:
				completeWithStatus(i);
				break;

			case 37:
				handleChallenge(i);
				break;

			case 41:
				restartFlow();
				break;

			default:
				break;
			}

		} catch (final ActivationException e) {
			// Only an exception whose message key equals string 225 is mapped with the extra true
			// argument. Every other key uses the one-argument mapping.
			if (Strings.get(225).equals(e.getMessageKey())) {
				context.show(ErrorMapper.map(e, true));
			} else {
				context.show(ErrorMapper.map(e));
			}

		}

	}

	/**
	 * Creates a new record for the activation and processes the activation
	 * message
	 * 
	 * @param x
	 *            is the index of the selected account
	 * @param d
	 *            is the activation message
	 */
	public void startActivation(final int x, final ParsedField d) {
		// Stored before anything that can throw, so the index is kept even if record creation or
		// message processing fails.
		selectedIndex = x;

		try {
			final ConfigOptions item = new ConfigOptions();

			item.setCacheable(true);

			// Retry count comes from the active phase when all rules are ready, otherwise from the
			// plain phase. restartFlow and handleError make the same choice when they create
			// records.
			if (RuleChecks.areAllReady()) {
				item.setRetryCount(RuleChecks.getActivePhase());
			} else {
				item.setRetryCount(RuleChecks.getPhase());
			}

			// The item becomes current before it is added and persisted, so restartFlow,
			// handleCancel and handleError can later find and remove it.
			SetupFlowController.getInstance().setCurrentItem(item);
			SyncManager.getInstance().getRecordSet().addEntry(item);
			SyncManager.getInstance().persist();

			processActivationMessage(d);

		} catch (final ActivationException e) {
			context.show(ErrorMapper.map(e));
		}

	}

	/**
	 * Uses specified registration id and authorization code inputs from
	 * auto-launch rather than user
	 */
	@Override
	public void runCheck(final String registrationId,
			final String authorizationCode, final String activationPassword,
			final String userId) throws ActivationException {

		// Must run before the view state is read here.
		prepareStep();

		final PolicyConfig p = ((DefaultConfig) currentSettings).getViewState();
		final boolean reg = p.getSettings().isRegisterEnabled();
		final boolean auth = p.getSettings().isAuthEnabled();
		final boolean pass = p.isRequireConfirm();
		// A field counts as missing only when it is blank and its setting requires it. For
		// example, a blank registrationId with registration disabled leaves reg_is_empty false.
		final boolean reg_is_empty = CryptoUtil.isBlank(registrationId) && reg;
		final boolean auth_is_empty = CryptoUtil.isBlank(authorizationCode) && auth;
		final boolean activation_is_empty = CryptoUtil.isBlank(activationPassword) && pass;

		// All four values are stored with AUTOLAUNCH origin, blank ones included, before the
		// missing check. They are therefore in the session whichever branch follows.
		ObjectStore.putSessionObject(registrationId,
				ObjectStore.Type.REGISTRATION_ID,
				ObjectStore.Origin.AUTOLAUNCH);

		ObjectStore.putSessionObject(authorizationCode,
				ObjectStore.Type.AUTHORIZATION_CODE,
				ObjectStore.Origin.AUTOLAUNCH);

		ObjectStore.putSessionObject(activationPassword,
				ObjectStore.Type.ACTIVATION_PASSWORD,
				ObjectStore.Origin.AUTOLAUNCH);

		ObjectStore.putSessionObject(userId, ObjectStore.Type.USER_ID,
				ObjectStore.Origin.AUTOLAUNCH);

		// Any missing required field shows the flags page, marking each gap. Otherwise
		// validateInputs may throw before the SessionLoginTask starts; its progress text comes
		// from the template keyed by string 226.
		if (reg_is_empty || auth_is_empty || activation_is_empty) {
			context.show(PageBuilder.buildFlagsPage(p, reg_is_empty, auth_is_empty, activation_is_empty));

		} else {
			validateInputs(registrationId, authorizationCode,
					activationPassword);

			BackgroundTask runnable = new SessionLoginTask(context,
					registrationId, authorizationCode, activationPassword);
			String RequestMethod = Strings.get(226);
			String ProgressMessage = p.findTemplate(RequestMethod).getText();

			runnable.run(SessionLoginTask.class.getName(), ProgressMessage, RequestMethod);
		}

	}

	/**
	 * Stores a licence activation message or starts the instance activation
	 * 
	 * @param e
	 *            is the activation message
	 */
	public void processActivationMessage(final ParsedField e)
			throws ActivationException {

		String emptyMsg;

		final PolicyConfig pref = ((DefaultConfig) currentSettings).getViewState();

		// A label reported as a duplicate name takes the licence path. If the active bundle does
		// not allow licence activation, key 223 is thrown. Otherwise the message is kept as
		// LICENSE_ACTIVATION_MESSAGE, which handleCancel with choice 17 later hands to
		// startInstanceActivation.
		if (CredentialValidator.isDuplicateName(e.label)) {
			if (!CatalogLoader.activeBundle().getEntries().canActivateLicense()) {
				emptyMsg = Strings.get(223);
				throw new ActivationException(emptyMsg, pref.findEntry(emptyMsg)
						.getText());
			} else {
				ObjectStore.putSessionObject(e,
						ObjectStore.Type.LICENSE_ACTIVATION_MESSAGE);

				context.show(ErrorMapper.map(pref));
			}
		} else if (RuleChecks.isAutoPlay() || RuleChecks.countSources() <= 1) {
			startInstanceActivation(e);
		} else {
			emptyMsg = Strings.get(224);
			throw new ActivationException(emptyMsg, pref.findEntry(emptyMsg)
					.getText());

		}

	}

	/**
	 * Activates the instance with a user id, or shows the access page when
	 * more input is needed.
	 * 
	 * @param e
	 *            is the instance activation message
	 * @param userId
	 *            is the user id associated with the instance
	 */
	public void activateWithUserId(final ParsedField e, final String userId)
			throws ActivationException {

		String tmpUserId = null;
		// True when the target check passes and the userId argument is blank.
		// handleValidateResponse passes null, so there it depends only on isTargetOk.
		final boolean id_is_set =
				RuleChecks.isTargetOk() && CryptoUtil.isBlank(userId);
		// Requires completed setup for the current session (or the default one) and not the
		// special end state.
		final boolean core_id_is_set =
				CredentialValidator.hasCompletedSetup(SyncManager.currentSessionOrDefault())
						&& !RuleChecks.isSpecialEnd();

		// A server-origin USER_ID takes priority over the plain USER_ID slot. handleChallenge uses
		// the same order.
		if (ObjectStore.getSessionObject(ObjectStore.Type.USER_ID,
				ObjectStore.Origin.SERVER) != null) {

			tmpUserId =
					(String) ObjectStore.getSessionObject(
							ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER);
		} else {
			tmpUserId =
					(String) ObjectStore.getSessionObject(ObjectStore.Type.USER_ID);
		}

		final boolean page2_is_set =
				CryptoUtil.isBlank(tmpUserId) && CatalogLoader.activeBundle().getEntries().supportsUserId();
		final boolean license_is_set =
				CatalogLoader.activeBundle().getEntries().hasLicenseFlag();

		// Stored before branching, so handleChallenge can later submit this message from the
		// INSTANCE_ACTIVATION_MESSAGE slot.
		ObjectStore.putSessionObject(e,
				ObjectStore.Type.INSTANCE_ACTIVATION_MESSAGE);

		final MainMenu w = ((DefaultConfig) currentSettings).getMenu();
		final OptionsProfile pref = ((DefaultConfig) currentSettings).getProfile();

		// Direct submission happens only when id_is_set, page2_is_set and core_id_is_set are all
		// false. Every other case shows the access page. Example: id false, page2 false, core
		// true, license true makes the outer test true and the inner test false, so the access
		// page shows with its core flag true. With id true, core true and license true, the outer
		// test is false and the else branch passes false for the core flag.
		if ((!id_is_set && !page2_is_set) || !core_id_is_set || !license_is_set) {
			if (!id_is_set && !page2_is_set && !core_id_is_set) {
				try {
					// Serial and registration id are null on this path. A DecodeException goes to
					// handleError instead of propagating.
					MessageBuilder.submit((DefaultConfig) currentSettings, e, null, null, tmpUserId);
					proceed();

				} catch (final DecodeException x) {
					handleError();
				}

			} else {
				context.show(PageBuilder.buildAccessPage(w,
						pref,
						core_id_is_set,
						id_is_set,
						page2_is_set));

			}

		} else {
			context.show(PageBuilder.buildAccessPage(w,
					pref,
					false,
					id_is_set,
					page2_is_set));

		}

	}

	/**
	 * Starts the instance activation
	 * 
	 * @param e
	 *            is the activation message
	 */
	private void startInstanceActivation(final ParsedField e)
			throws ActivationException {

		// The token is built from the view state and the message, and it feeds both branches
		// below.
		final String tinysMessage = MessageBuilder.buildToken(((DefaultConfig) currentSettings).getViewState(),
				e);

		final String method;
		final DefaultSettings store = ((DefaultConfig) currentSettings).getDataStore();

		String requestMethod;
		String p;

		// With flag A a LoginTask runs against the current item's endpoint, using the IV and
		// encrypted server nonce from the session. Without it, a named page shows the token.
		if (store.isFlagA()) {

			// Retrieve endpoint URL and encrypted initial vector.
			method = SetupFlowController.getInstance().getCurrentItem()
					.getEndpointUrl();

			final String iv = (String) ObjectStore
					.getSessionObject(ObjectStore.Type.DSAPP_CLIENT_INITIAL_VECTOR);
			final String encryptedServerNonce = (String) ObjectStore
					.getSessionObject(ObjectStore.Type.DSAPP_ENCRYPTED_SERVER_NONCE);

			BackgroundTask runnable = new LoginTask(context, e.label, tinysMessage,
					method, encryptedServerNonce, iv);
			// Progress text comes from the data store template keyed by string 222, not from the
			// view state.
			requestMethod = Strings.get(222);
			p = store.findTemplate(requestMethod).getText();

			runnable.run(LoginTask.class.getName(), p, requestMethod);

		}
		else {
			context.show(PageBuilder.buildNamedPage(store, tinysMessage));

		}

	}

	/**
	 * Reads the scanned registration data and starts the session login
	 */
	private void startRegistration(final int i) throws ActivationException {

		// Choice 0 aborts through restartFlow.
		if (i == 0) {
			restartFlow();

		} else {
			// Settings are read from SetupFlowController's current step rather than
			// this.currentSettings, unlike the other handlers.
			final PolicyConfig p = ((DefaultConfig) SetupFlowController.getInstance()
					.getCurrentStep().currentSettings).getViewState();
			DataBundle item = null;
			String element;

			// Input 12 holds the scanned record. A parse failure becomes an ActivationException
			// with key 220.
			try {
				item = MessageParser.parseRecord(context.getInput(12));

			} catch (ErrorCodeException4 ce) {
				element = Strings.get(220);
				throw new ActivationException(element, p.findEntry(element)
						.getText());
			}

			final boolean reg = p.getSettings().isRegisterEnabled();
			final boolean auth = p.getSettings().isAuthEnabled();
			final boolean pass = p.isRequireConfirm();
			final boolean page2_is_set =
					CatalogLoader.activeBundle().getEntries().supportsUserId();

			// A field is read only when its setting enables it. Disabled fields become null and
			// are never flagged as missing.
			final String registrationId =
					reg ? item.getRegistrationId() : null;
			final String authorizationCode =
					auth ? item.getAuthorizationCode() : null;
			final String activationPassword =
					pass ? item.getActivationPassword() : null;
			final String userId =
					page2_is_set ? item.getUserId() : null;

			final boolean reg_is_empty =
					CryptoUtil.isBlank(registrationId) && reg;
			final boolean auth_is_empty =
					CryptoUtil.isBlank(authorizationCode) && auth;
			final boolean activation_is_empty =
					CryptoUtil.isBlank(activationPassword) && pass;

			// Stored with SCANNER origin even when null. The user id is stored only when
			// non-blank, so a blank scan does not overwrite an existing USER_ID.
			ObjectStore.putSessionObject(registrationId,
					ObjectStore.Type.REGISTRATION_ID,
					ObjectStore.Origin.SCANNER);

			ObjectStore.putSessionObject(authorizationCode,
					ObjectStore.Type.AUTHORIZATION_CODE,
					ObjectStore.Origin.SCANNER);

			ObjectStore.putSessionObject(activationPassword,
					ObjectStore.Type.ACTIVATION_PASSWORD,
					ObjectStore.Origin.SCANNER);

			if (!CryptoUtil.isBlank(userId)) {
				ObjectStore.putSessionObject(userId,
						ObjectStore.Type.USER_ID,
						ObjectStore.Origin.SCANNER);
			}

			// Same decision as in runCheck, with the progress template keyed by string 219.
			if (reg_is_empty || auth_is_empty || activation_is_empty) {
				context.show(PageBuilder.buildFlagsPage(p,
						reg_is_empty,
						auth_is_empty,
						activation_is_empty));

			} else {
				validateInputs(registrationId, authorizationCode,
						activationPassword);

				BackgroundTask runnable = new SessionLoginTask(context,
						registrationId, authorizationCode, activationPassword);
				String requestMethod = Strings.get(219);
				String progress =
						p.findTemplate(requestMethod).getText();

				runnable.run(SessionLoginTask.class.getName(), progress, requestMethod);
			}

		}

	}

	/**
	 * Handles the challenge step: either shows the access page or submits the
	 * stored instance activation message
	 */
	private void handleChallenge(final int i) throws ActivationException {
		if (i == 0) {
			restartFlow();

		} else {

			// Input 2 is the serial, 11 the challenge and 4 the user id.
			String registrationId = null, maskedSerialNumber = context.getInput(2), challenge = context.getInput(11);
			String userId = context.getInput(4);

			// Registration id comes from input 14 only when the override is loaded and there are
			// not two distinct sources. With two distinct sources the serial is reused, and
			// without the override it stays null.
			if (CatalogLoader.activeBundle().hasOverride().isLoaded()) {
				if (!RuleChecks.hasTwoDistinctSources()) {
					registrationId = context.getInput(14);

				} else {
					registrationId = maskedSerialNumber;
				}
			} else {
				registrationId = null;
			}

			// A missing challenge input falls back to the challenge kept in the session.
			if (challenge == null) {
				challenge =
						(String) ObjectStore.getSessionObject(ObjectStore.Type.CHALLENGE);
			}

			if (userId == null) {
				if (ObjectStore.getSessionObject(ObjectStore.Type.USER_ID,
						ObjectStore.Origin.SERVER) != null) {
					userId =
							(String) ObjectStore.getSessionObject(
									ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER);
				} else {
					userId =
							(String) ObjectStore.getSessionObject(ObjectStore.Type.USER_ID);
				}
			}

			final MainMenu w = ((DefaultConfig) currentSettings).getMenu();
			final OptionsProfile pref = ((DefaultConfig) currentSettings).getProfile();

			String emptyMsg;

			// In single-action mode a blank user id aborts with key 217, looked up in the menu
			// entries.
			if (RuleChecks.hasSingleAction()
					&& CryptoUtil.isBlank(userId)) {
				emptyMsg = Strings.get(217);
				throw new ActivationException(emptyMsg, w.findEntry(emptyMsg)
						.getText());
			}

			final LicenseInfo item = CatalogLoader.activeBundle().getEntries();
			// Appending needs completed setup, no serial input on this screen, and not the special
			// end state.
			final boolean append =
					CredentialValidator.hasCompletedSetup(SyncManager.currentSessionOrDefault())
							&& maskedSerialNumber == null
							&& !RuleChecks.isSpecialEnd();
			final boolean licenseAndAppend = append && item.hasLicenseFlag();

			// For an append with the licence flag, non-blank challenge and user id are saved and
			// the access page shows with only its first flag set. Otherwise the stored instance
			// message is submitted with the serial, registration id and user id.
			if (licenseAndAppend) {
				if (!CryptoUtil.isBlank(challenge)) {
					ObjectStore.putSessionObject(challenge,
							ObjectStore.Type.CHALLENGE);
				}

				if (!CryptoUtil.isBlank(userId)) {
					ObjectStore.putSessionObject(userId,
							ObjectStore.Type.USER_ID);
				}

				context.show(PageBuilder.buildAccessPage(w,
						pref,
						true,
						false,
						false));

			} else {
				try {
					final ParsedField field =
							(ParsedField) ObjectStore.getSessionObject(ObjectStore.Type.INSTANCE_ACTIVATION_MESSAGE);

					MessageBuilder.submit((DefaultConfig) currentSettings, field, maskedSerialNumber,
							registrationId, userId);
					proceed();

				} catch (final DecodeException e) {
					handleError();
				}

			}

		}

	}

	/**
	 * Retries the session login with the entered inputs, falling back to the
	 * stored values for empty ones
	 */
	private void retryRegistration(final int i) throws ActivationException {

		if (i == 0) {
			restartFlow();

		} else {
			final PolicyConfig p = ((DefaultConfig) currentSettings).getViewState();
			// Inputs 7, 6 and 5. A blank input falls back to the session slot of the same type,
			// filled by runCheck or startRegistration.
			String registrationId = context.getInput(7);
			String authorizationCode = context.getInput(6);
			String activationPassword = context.getInput(5);

			if (CryptoUtil.isBlank(registrationId)) {
				registrationId =
						(String) ObjectStore.getSessionObject(ObjectStore.Type.REGISTRATION_ID);
			}

			if (CryptoUtil.isBlank(authorizationCode)) {
				authorizationCode =
						(String) ObjectStore.getSessionObject(ObjectStore.Type.AUTHORIZATION_CODE);
			}

			if (CryptoUtil.isBlank(activationPassword)) {
				activationPassword =
						(String) ObjectStore.getSessionObject(ObjectStore.Type.ACTIVATION_PASSWORD);
			}

			validateInputs(registrationId, authorizationCode,
					activationPassword);

			BackgroundTask runnable = new SessionLoginTask(context,
					registrationId, authorizationCode, activationPassword);
			// Same login as the first attempt, but keyed by string 221.
			String requestMethod = Strings.get(221);
			String progress = p.findTemplate(requestMethod).getText();

			runnable.run(SessionLoginTask.class.getName(), progress, requestMethod);
		}

	}

	/**
	 * Handles response to instance activation request call
	 */
	private void handleActivationResponse(final int i)
			throws ActivationException {
		if (i == 0) {
			restartFlow();

		} else {
			// A non-zero status is described with mode byte 0 against the view state. Status 0
			// sends the field back through processActivationMessage.
			final ParsedResponse x = CryptoFacade.parseResponse(context.getInput(12));

			if (x.getStatus() != 0) {
				final PolicyConfig pref = ((DefaultConfig) this.currentSettings).getViewState();
				throw new ActivationException(CipherOps.describeErrorByMode(pref,
						x.getStatus(), (byte) 0));

			} else {
				processActivationMessage(x.getField());
			}

		}

	}

	/**
	 * Parses the validation response from input 12. Unlike activation responses, errors are
	 * described with mode byte 1 against the data store. An accepted field goes to
	 * activateWithUserId with a null user id.
	 */
	private void handleValidateResponse(final int i) throws ActivationException {
		if (i == 0) {
			restartFlow();

		} else {
			final ParsedResponse x = CryptoFacade.parseResponse(context.getInput(12));
			String emptyMsg;

			// The response must carry a field with a length of exactly one, otherwise key 218 is
			// thrown.
			if (x.getStatus() != 0) {
				final DefaultSettings pref = ((DefaultConfig) this.currentSettings).getDataStore();
				throw new ActivationException(CipherOps.describeErrorByMode(pref,
						x.getStatus(), (byte) 1));

			} else if (x.getField().length != 1) {
				emptyMsg = Strings.get(218);
				throw new ActivationException(emptyMsg, ((DefaultConfig) this.currentSettings).getDataStore()
						.findEntry(emptyMsg).getText());

			} else {
				activateWithUserId(x.getField(), null);
			}

		}

	}

	/**
	 * Unless aborted with 0, shows the check page built from the data store.
	 */
	private void completeWithStatus(final int i) throws ActivationException {
		if (i == 0) {
			restartFlow();

		} else {

			context.show(PageBuilder.buildCheckPage(((DefaultConfig) this.currentSettings).getDataStore()));

		}

	}

	/**
	 * Shows the list page of the current view state
	 */
	public void showSeparatorList() throws ActivationException {
		// Prepares the step before building the page from the view state.
		prepareStep();
		context.show(PageBuilder.buildSeparatorListPage(((DefaultConfig) currentSettings).getViewState()));
	}

	/**
	 * Removes the current record and continues with a new record, the pending
	 * item or the next licence, or exits
	 */
	protected void restartFlow() throws ActivationException {

		// The current record is always removed and persisted, and the current item cleared, before
		// the next target is chosen.
		SyncManager.getInstance().getRecordSet().removeEntry(SetupFlowController.getInstance().getCurrentItem());
		SyncManager.getInstance().persist();

		SetupFlowController.getInstance().setCurrentItem((ConfigOptions) null);

		final boolean a = RuleChecks.hasMultipleTargets();
		final boolean b = RuleChecks.countSources() == 0;

		// The branches are tried in this order. With multiple targets and either no sources or a
		// pending item, pendingItem is cleared and a fresh record plus the media page replace the
		// removed one. Next, a pending item leads to home. Then, with sources, all ready leads to
		// the default lookup and not ready leads to the next step. Otherwise the context closes;
		// for example, a single target with zero sources.
		if (a && (b || pendingItem != null)) {
			pendingItem = null;

			final ConfigOptions item = new ConfigOptions();

			item.setCacheable(true);

			if (RuleChecks.areAllReady()) {
				item.setRetryCount(RuleChecks.getActivePhase());
			} else {
				item.setRetryCount(RuleChecks.getPhase());
			}

			SetupFlowController.getInstance().setCurrentItem(item);

			SyncManager.getInstance().getRecordSet().addEntry(item);
			SyncManager.getInstance().persist();

			ObjectStore.clearSessionEntries2();

			context.show(PageBuilder.buildMediaPage());

		}
		else if (pendingItem != null) {
			finishStep();

			SetupFlowController.getInstance().showHome();

		}
		else if (RuleChecks.areAllReady() && RuleChecks.countSources() > 0) {
			finishStep();

			SetupFlowController.getInstance().startLookupDefault();
		} else if (!RuleChecks.areAllReady() && RuleChecks.countSources() > 0) {
			finishStep();

			SetupFlowController.getInstance().showNext();

		} else {
			context.close();

		}

	}

	/**
	 * Retries the activation depending upon the view state settings
	 */
	@Override
	public void onRetry() {
		// Resets the step before the view state is read.
		resetStep();

		final PolicyConfig p = ((DefaultConfig) currentSettings).getViewState();

		// Auto-login with mode 1 shows the separator page. A safe check shows the flags page with
		// each flag equal to its setting, not to any emptiness. Otherwise a SessionLoginTask runs
		// with null inputs under key 227. Without auto-login, the separator list shows.
		if (p.isAutoLogin()) {
			if (p.getSettings().getMode() == 1) {

				context.show(PageBuilder.buildSeparatorPage(p));

			} else if (RuleChecks.isSafe(false)) {
				final boolean requires_settings =
						p.getSettings().isRegisterEnabled();
				final boolean requires_activation =
						p.getSettings().isAuthEnabled();
				final boolean requires_password =
						p.isRequireConfirm();

				context.show(PageBuilder.buildFlagsPage(p,
						requires_settings,
						requires_activation,
						requires_password));

			} else {
				BackgroundTask runnable = new SessionLoginTask(context, null, null, null);
				String RequestMethod = Strings.get(227);
				String ProgressMessage =
						p.findTemplate(RequestMethod).getText();

				runnable.run(SessionLoginTask.class.getName(), ProgressMessage, RequestMethod);
			}

		} else {
			context.show(PageBuilder.buildSeparatorListPage(p));
		}

	}

	/**
	 * Handles cancelling of the current step
	 */
	@Override
	public void handleCancel(final int i) {
		try {

			// A busy step without a PIN requirement defers to the superclass. Otherwise only
			// screens 38, 34, 32 and 33 react.
			if (busy && !pinRequired) {
				super.handleCancel(i);

			} else {
				final int pageType = context.getScreenId();

				if (pageType == 38
						|| pageType == 34
						|| pageType == 32
						|| pageType == 33) {
					// Choice 17 resumes with the licence message stored by
					// processActivationMessage.
					if (i == 17) {

						startInstanceActivation((ParsedField) ObjectStore.getSessionObject(ObjectStore.Type.LICENSE_ACTIVATION_MESSAGE));

					} else {
						// When all rules are ready the record is dropped and the default lookup
						// starts. Otherwise restartFlow, which also removes the record, decides
						// what comes next.
						if (RuleChecks.areAllReady()) {
							SyncManager.getInstance().getRecordSet().removeEntry(
									SetupFlowController.getInstance().getCurrentItem());
							SyncManager.getInstance().persist();
							SetupFlowController.getInstance().setCurrentItem(
									(ConfigOptions) null);

							finishStep();
							SetupFlowController.getInstance().startLookupDefault();
						} else {

							restartFlow();
						}

					}

				}

			}

		} catch (final ActivationException e) {
			context.show(ErrorMapper.map(e));
		}

	}

	/**
	 * Returns the two challenge values for the current session when its
	 * selected entry is valid
	 */
	@Override
	public String[] getChallengeValues() throws ActivationException {
		final OptionsProfile pref = ((DefaultConfig) currentSettings).getProfile();
		final DigipassMessage item = SyncManager.currentSessionOrDefault();
		final int selected = pref.getSelected();

		// When the profile's selected entry is present, the secret is the stored secret for the
		// session label in the special end state, otherwise input 2. It is encrypted with the
		// stored instance message, and both result strings are returned.
		if (RuleChecks.isPresent(item.findEntryByTag(selected))) {
			final ErrorWithStrings holder = CipherOps.encryptItem(
					RuleChecks.isSpecialEnd() ? AuthService
							.getInstance().getStoredSecret(
											item.getLabel())
							: context.getInput(2),
					(ParsedField) ObjectStore.getSessionObject(ObjectStore.Type.INSTANCE_ACTIVATION_MESSAGE),
					selected, pref, false);

			return new String[] {
					holder.getFirst(),
					holder.getSecond() };
		}

		return super.getChallengeValues();
	}

	/**
	 * Removes another record whose session has the same label as the current
	 * session
	 */
	@Override
	public void prepareNext() throws ActivationException {
		ConfigOptions entry = null;

		final String name =
				SyncManager.currentSessionOrDefault().getLabel();
		final List<ConfigOptions> recordSet =
				SyncManager.getInstance().getRecordSet().getEntries();
		// indexOf returns -1 when the current item is absent, so then no record is skipped.
		final int selectedRecord =
				recordSet.indexOf(SetupFlowController.getInstance().getCurrentItem());

		// The loop ends right after the first match, because a non-null entry fails the condition.
		// The match is removed and persisted within that iteration. Example: current label "ABC"
		// and another record labelled "abc" cause that record to be removed.
		for (int i = 0; i < recordSet.size() && entry == null; i++) {
			// Skip the record currently being set up.
			if (i != selectedRecord) {

				final DigipassMessage temp = SyncManager.sessionFor(recordSet.get(i));

				// Records without a session are skipped. Labels are compared ignoring case.
				if (temp != null && temp.getLabel().compareToIgnoreCase(name) == 0) {
					entry = recordSet.get(i);

				}

			}

			if (entry != null) {
				SyncManager.getInstance().getRecordSet().removeEntry(entry);
				SyncManager.getInstance().persist();

			}

		}

	}

	/**
	 * Restarts flow or goes back to previous screen upon error
	 */
	@Override
	public void handleError() {
		try {

			final SyncManager store = SyncManager.getInstance();
			final SetupFlowController item = SetupFlowController.getInstance();
			final ConfigOptions s = item.getCurrentItem();
			final NotificationSession data = store.getRecordSet();

			// finished is checked before busy. The restart flag is cleared only
			// after restart returns, while the reset flag is cleared before proceed.
			if (finished) {
				// Reattaches the view to the controller before restarting the whole flow.
				SetupFlowController.getInstance().attachView(context);

				SetupFlowController.getInstance().restart();

				finished = false;

			} else if (busy && !pinRequired) {
				// Marks the current item not ready and debug, persists, and continues with
				// proceed.
				busy = false;

				s.setReady(false);
				s.setDebug(true);

				store.persist();

				proceed();

			} else {
				switch (context.getScreenId()) {
				case 33:
					context.show(PageBuilder.buildSeparatorPage(((DefaultConfig) currentSettings).getViewState()));
					break;

				case 34:
					context.show(PageBuilder.buildSeparatorListPage(((DefaultConfig) currentSettings).getViewState()));
					break;

				case 36:
					data.removeEntry(s);
					store.persist();

					item.setCurrentItem((ConfigOptions) null);

					if (RuleChecks.areAllReady()) {
						finishStep();

						item.startLookupDefault();
					} else {

						final ConfigOptions record =
								new ConfigOptions();

						if (RuleChecks.areAllReady()) {
							record.setRetryCount(RuleChecks.getActivePhase());
						} else {
							record.setRetryCount(RuleChecks.getPhase());
						}

						record.setCacheable(true);

						data.addEntry(record);
						store.persist();

						item.setCurrentItem(record);

						ObjectStore.clearSessionEntries2();

						if (RuleChecks.hasMultipleTargets()) {
							context.show(PageBuilder.buildMediaPage());

						} else {
							context.show(PageBuilder.buildSeparatorListPage(((DefaultConfig) currentSettings).getViewState()));

						}

					}
					break;

				case 37:
					// Expects at least one record, since get(0) throws on an empty list. If the
					// first record's session is format two, all records are cleared and the
					// context closes.
					if (SyncManager.sessionFor(data.getEntries()
							.get(0)).isFormatTwo()) {
						data.getEntries().clear();
						store.persist();

						this.context.close();

					} else {
						if (!recoveryDisabled) {
							final OptionsProfile pref =
									((DefaultConfig) currentSettings).getProfile();
							final boolean sub =
									item.getCurrentItem().isCacheable();
							final boolean auto =
									pref.getStore().isFlagA();
							final ActivationFlow r =
									(ActivationFlow) item.getCurrentStep();

							// With profile flag A and a non-cacheable current item, that item is
							// dropped. Otherwise prepareNext on the current step removes other
							// records with the same label. The current step must be an
							// ActivationFlow for the cast above.
							if (auto && !sub) {
								data.removeEntry(item.getCurrentItem());
								store.persist();

								item
										.setCurrentItem((ConfigOptions) null);

							} else {

								r.prepareNext();

							}

							// Checks the pendingItem of the controller's current step, not this
							// one, then either finishes with the default lookup or creates a fresh
							// record as in case 36.
							if (RuleChecks.areAllReady() || r.pendingItem != null) {
								finishStep();

								item.startLookupDefault();

							} else {
								final ConfigOptions record =
										new ConfigOptions();

								record.setCacheable(true);

								if (RuleChecks.areAllReady()) {
									record.setRetryCount(RuleChecks.getActivePhase());
								} else {
									record.setRetryCount(RuleChecks.getPhase());
								}

								data.addEntry(record);
								store.persist();

								item.setCurrentItem(record);

								ObjectStore.clearSessionEntries2();

								if (RuleChecks.hasMultipleTargets()) {
									context.show(PageBuilder.buildMediaPage());

								} else {
									context.show(PageBuilder.buildSeparatorListPage(((DefaultConfig) currentSettings).getViewState()));

								}

							}
						}
					}
					break;

				case 38:
					data.removeEntry(s);
					store.persist();

					item.setCurrentItem((ConfigOptions) null);

					finishStep();

					// Uses the index saved by startActivation. The new ChannelActionHandler
					// becomes the current step before the account status page shows.
					final Account obj =
							(Account) CatalogLoader.session().getCatalog().getItems().get(selectedIndex);
					final ChannelActionHandler b =
							new ChannelActionHandler(context, obj);

					item.setCurrentStep(b);

					context.show(PageBuilder.buildAccountStatusPage(obj));
					break;

				default:
					// Screens without a case fall back to the superclass handling.
					super.handleError();
					break;

				}

			}

		} catch (final ActivationException e) {
			context.show(ErrorMapper.map(e));
		}

	}

}
