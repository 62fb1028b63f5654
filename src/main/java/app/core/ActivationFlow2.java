/*
 * Drives the activation screens of a setup step. handleResult sends the user's choice to one
 * handler per screen, picked by the current screen id, and handleBack and onRetry choose the page
 * to show for back and retry. Handlers read form inputs through context.getInput, fall back to
 * values kept in ObjectStore under UI, SCANNER, SERVER or AUTOLAUNCH origins, and write typed
 * values back under UI so later screens can reuse them. Online paths start an ActivationTask
 * against a configured endpoint, while offline paths validate inputs and call ActivationHelper2
 * before advanceFlow. Validation failures are raised as ActivationException, which handleResult
 * and handleBack turn into an error page.
 */
package app.core;

import java.util.Hashtable;

public class ActivationFlow2 extends AuthFlow {

	public ActivationFlow2(AppContext2 app) {
		super(app);
	}

	/**
	 * Builds the check request from the two given values, the client initial vector and encrypted
	 * server nonce already stored in the session, and the enabled flag of the current setup item.
	 */
	@Override
	public ActivationResult createRequest(String s, String s1) {
		String s2 = (String)ObjectStore.getSessionObject(ObjectStore.Type.DSAPP_CLIENT_INITIAL_VECTOR);
		String s3 = (String)ObjectStore.getSessionObject(ObjectStore.Type.DSAPP_ENCRYPTED_SERVER_NONCE);
		ConfigOptions controller = SetupFlowController.getInstance().getCurrentItem();
		return ActivationHelper2.buildCheckRequest(s, s1, s2, s3, controller.isEnabled());
	}

	/**
	 * Checks a decoded lookup response before any of its values are stored. The map must hold both
	 * the Strings.get(509) and Strings.get(511) keys, and the value under the first must be
	 * exactly 10 characters long. Every failure here throws with the Strings.get(510) code and its
	 * configured error text.
	 */
	private void validateResponse(Hashtable<String, String> map) throws ActivationException {
		Config settings = ((SettingsHolder)this.currentSettings).getSettings();
		String errorCode = Strings.get(509);
		// containsKey is tested before get, so a missing key throws the ActivationException rather
		// than failing on length().
		if (!map.containsKey(errorCode) || !map.containsKey(Strings.get(511)) || map.get(errorCode).length() != 10) {
			throw new ActivationException(
					Strings.get(510),
					settings.getError(Strings.get(510)).getText()
					);
		}

		DigipassMessage session = SyncManager.currentSessionOrDefault();
		// The 10-character value must also be unique against the configured settings before the
		// code itself is examined.
		CredentialValidator.ensureUniqueName(map.get(errorCode), settings);
		String code = map.get(Strings.get(511));

		// Hidden and normal sessions accept different code formats, so the format check is chosen
		// by session.isHidden().
		if (session.isHidden()) {
			if (!CryptoUtil.isValidHiddenCode(code)) {
				throw new ActivationException(
						Strings.get(510),
						settings.getError(Strings.get(510)).getText()
						);
			}
		} else {
			if (!CryptoUtil.isValidCode(code)) {
				throw new ActivationException(
						Strings.get(510),
						settings.getError(Strings.get(510)).getText()
						);
			}
		}

		// The length limit comes from RuleChecks.getScore for this session. For example, a limit
		// of 8 rejects a 9-character code even when its format passed above.
		int maxLen = RuleChecks.getScore(session);
		if (code.length() > maxLen) {
			throw new ActivationException(
					Strings.get(510),
					settings.getError(Strings.get(510)).getText()
					);
		}

	}

	/**
	 * Passes a screen's result to its handler, chosen by context.getScreenId(). i is the user's
	 * choice: most handlers treat 0 as ending or redisplaying the screen and any other value as
	 * submitting it. Unknown screen ids do nothing.
	 */
	@Override
	public void handleResult(int i) {

		try {

			switch (context.getScreenId()) {

			case 9:

				handleFullSetup(i);
				break;

			case 15:
				handleUserEntry(i);
				break;

			case 28:
				handleServerInput(i);
				break;

			case 30:
				handleOfflineCheck(i);
				break;

			case 29:
				handleFullActivationData(i);
				break;

			case 12:
				handleFullDataRestore(i);
				break;

			case 10:
				handleRegistration(i);
				break;

			case 11:
				handleRegistrationSubmit(i);
				break;

			case 16:
				handleServerLookup(i);
				break;

			// Screen 41 ignores the choice and always finishes the flow.
			case 41:
				finishFlow();
				break;

			case 21:
				handleMenuAction(i);
				break;

			default:
				break;

			}


		} catch (ActivationException ex) {


			// The Strings.get(523) code gets an error page built with the extra option enabled,
			// and every other code gets the plain error page. Exceptions other than
			// ActivationException are not caught here.
			if (Strings.get(523).equals(ex.getCode())) {

				context.show( 
						ErrorMapper.buildErrorPageWithOption(ex, true)
						);

			} else {

				context.show( 
						ErrorMapper.buildErrorPage(ex)
						);

			}

		}
	}

	/**
	 * Entry point for values supplied at launch. saveSession runs before any value is stored. Each
	 * non-empty value is stored under the AUTOLAUNCH origin. A value counts as needed only when it
	 * is empty and the configuration requires it. For example, if the registration ID is required
	 * and packetId is empty, needReg is true and no request is sent.
	 */
	@Override
	public void runCheck(String packetId, String code, String pass, String username) throws ActivationException {
		saveSession();
		Config settings = ((SettingsHolder)this.currentSettings).getSettings();
		boolean showReg = settings.getRegistrationSettings().isRegistrationIdRequired();
		boolean showCode = settings.getRegistrationSettings().isAuthorizationCodeRequired();
		boolean showPass = settings.isActivationPasswordRequired();
		boolean missingReg = CryptoUtil.isEmpty(packetId);
		boolean missingCode = CryptoUtil.isEmpty(code);
		boolean missingPass = CryptoUtil.isEmpty(pass);
		boolean missingUser = CryptoUtil.isEmpty(username);
		boolean needReg = missingReg && showReg;
		boolean needCode = missingCode && showCode;
		boolean needPass = missingPass && showPass;

		if (!missingReg) {
			ObjectStore.putSessionObject(packetId, ObjectStore.Type.REGISTRATION_ID, ObjectStore.Origin.AUTOLAUNCH);
		}

		if (!missingCode) {
			ObjectStore.putSessionObject(code, ObjectStore.Type.AUTHORIZATION_CODE, ObjectStore.Origin.AUTOLAUNCH);
		}

		if (!missingPass) {
			ObjectStore.putSessionObject(pass, ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.AUTOLAUNCH);
		}

		if (!missingUser) {
			ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.AUTOLAUNCH);
		}

		// If any required value is missing, the menu page is shown prefilled with the supplied
		// values. Only when nothing required is missing does the activation task run against the
		// Strings.get(524) endpoint.
		if (needReg || needCode || needPass) {
			context.show( 
					PageBuilder.buildMenuPage(settings, needReg, needCode, needPass, packetId, code, pass)
					);
		} else {

			ActivationTask task = new ActivationTask(context, packetId, code, pass);
			String endpoint =  Strings.get(524);
			String url = settings.getEndpoint(endpoint).getUrl();
			task.run(ActivationTask.class.getName(), url, endpoint);
		}
	}

	/**
	 * Saves the session, then shows the selector page prefilled with the five given values.
	 */
	public void submitActivation(String x, String c, String a, String u, String r) throws ActivationException {
		saveSession();
		context.show( 
				PageBuilder.buildSelectorPage((SettingsHolder)this.currentSettings, x, c, a, u, r)
				);
	}

	/**
	 * Ends this step in one of three ways, checked in order. With multiple targets, the session
	 * entries are cleared and the media page is shown. Otherwise, a non-null session with odd
	 * format closes the flow and returns home. In every other case the session is committed.
	 */
	protected void finishFlow() throws ActivationException {
		DigipassMessage ds = SyncManager.currentSessionOrDefault();

		if (RuleChecks.hasMultipleTargets()) {
			ObjectStore.clearSessionEntries2();
			context.show( 
					PageBuilder.buildMediaPage()
					);

		} else if (ds != null && ds.isFormatOdd()) {
			closeFlow();
			SetupFlowController.getInstance().showHome();

		} else {

			commitSession();
		}
	}

	/**
	 * Chooses what back does from the flow state and the current screen. The branches are tested
	 * in order, so the busy and finished states take priority over any screen-specific handling.
	 * The final fallbacks apply only when no earlier branch matched.
	 */
	@Override
	public void handleBack() {

		try {

			SettingsHolder model = (SettingsHolder)this.currentSettings;

			// While busy with no PIN required, the current item is marked not ready with debug
			// set, and the change is persisted before advanceFlow.
			if (this.busy && !this.pinRequired) {
				SetupFlowController.getInstance().getCurrentItem().setReady(false);
				SetupFlowController.getInstance().getCurrentItem().setDebug(true);
				SyncManager.getInstance().persist();

				advanceFlow();

			} else if (finished) {

				// After a finished flow, the controller reattaches this view before restarting.
				// The finished flag is then reset, so the next back press takes another branch.
				SetupFlowController.getInstance().attachView(context);

				SetupFlowController.getInstance().restart();
				finished = false;

			} else if (context.getScreenId() == 11) {

				// From screen 11, stored session entries are cleared before the summary page is
				// shown again.
				ObjectStore.clearSessionEntries2();
				context.show( 
						PageBuilder.buildSummaryPage(model)
						);

			} else if (context.getScreenId() == 29 && !this.pinRequired) {

				Config settings = model.getSettings();
				DigipassMessage s;

				// The stored full activation data is decoded again here. A decoding failure
				// becomes an ActivationException whose code comes from
				// CipherOps.describeErrorResult.
				try {
					String r = (String)ObjectStore.getSessionObject(ObjectStore.Type.FULL_ACTIVATION_DATA);
					s = new DigipassMessage(r);
				} catch (ActivationDataException e) {
					throw new ActivationException(
							CipherOps.describeErrorResult(settings, new DataException2(e.errorCode), 0),
							e
							);
				}

				if (!locked) {
					String username = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);
					String username1 = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER);
					String username2 = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.SCANNER);
					boolean userFlag = RuleChecks.isSkipped();

					// The negated condition holds only when there is no server user ID, no scanner
					// user ID, and RuleChecks.isSkipped() is true. Only then is the toggle list
					// page shown, prefilled with any UI user ID and the decoded lock state and
					// count.
					if (!(username1 != null || username2 != null || !userFlag)) {
						context.show( 
								PageBuilder.buildToggleListPage(model, username, s.isLocked(), s.getCount(), userFlag)
								);
					} else if (RuleChecks.isSafe(true)) {
						context.show( 
								PageBuilder.buildSimpleMenu(settings)
								);
					} else {
						finishFlow();
					}
				}

			} else if (context.getScreenId() == 28 && !this.pinRequired) {

				// Back on screen 28 reuses handleServerInput with choice 0, which redisplays the
				// selector page from stored values. While locked, back does nothing here.
				if (!locked) {
					handleServerInput(0);
				}
			} else if (context.getScreenId() == 16 && !this.pinRequired) {

				ObjectStore.clearSessionEntries2();
				context.show( 
						PageBuilder.buildLinkPage(model)
						);

			} else if (this.busy && !this.locked) {

				// When busy but not locked, the outcome depends on two flags. If the profile is
				// persistent and the current item is not cacheable, the item is added to the
				// record set, persisted, cleared from the controller, and the flow resumes.
				// Otherwise the flow is closed and the default lookup starts.
				boolean flag = model.getProfile().getOptions().isPersistent();
				boolean flag1 = SetupFlowController.getInstance().getCurrentItem().isCacheable();
				if (flag && !flag1) {
					SyncManager manager = SyncManager.getInstance();
					manager.getRecordSet().addEntry(SetupFlowController.getInstance().getCurrentItem());
					manager.persist();

					SetupFlowController.getInstance().setCurrentItem((ConfigOptions)null);
					resumeFlow();
				} else {

					closeFlow();
					SetupFlowController.getInstance().startLookupDefault();
				}
			} else if (
					context.getScreenId() == 9 || 
							context.getScreenId() == 15 || 
							RuleChecks.isSafe(true) || 
							RuleChecks.hasMultipleTargets() || 
							this.locked
					) {
				// The inherited back handling covers screens 9 and 15, the safe or multi-target
				// rule states, and the locked case. Anything else commits the session.
				super.handleBack();
			} else {

				commitSession();
			}

		} catch (ActivationException ex) {

			// Any ActivationException from these branches, including one from finishFlow, is shown
			// as a plain error page.
			context.show( 
					ErrorMapper.buildErrorPage(ex)
					);

		}
	}

	/**
	 * Chooses the page or request for a retry after refreshing the lock state. For online
	 * activation under RuleChecks.isSafe(true), it shows the summary page in registration mode 1
	 * and the simple menu otherwise. When that rule check fails, it re-runs the request with no
	 * registration values against the Strings.get(525) endpoint. For offline activation, it shows
	 * the default link page in offline mode 0, the link page when the controller is enabled, and
	 * an empty full selector page otherwise.
	 */
	@Override
	public void onRetry() {

		updateLockState();
		SettingsHolder settings = (SettingsHolder)this.currentSettings;
		Config config = settings.getSettings();

		if (config.isOnlineActivation()) {

			if (RuleChecks.isSafe(true)) {

				if (config.getRegistrationSettings().getMode() == 1) {

					context.show( 
							PageBuilder.buildSummaryPage(settings)
							);

				} else {

					context.show( 
							PageBuilder.buildSimpleMenu(config)
							);
				}

			} else {

				ActivationTask task = new ActivationTask(context, null, null, null);
				String endpoint = Strings.get(525);
				String url = config.getEndpoint(endpoint).getUrl();
				task.run(ActivationTask.class.getName(), url, endpoint);
			}

		} else if (config.getOfflineSettings().getMode() == 0) {

			context.show( 
					PageBuilder.buildLinkDefaultPage(settings)
					);

		} else if (SetupFlowController.getInstance().isEnabled()) {

			context.show( 
					PageBuilder.buildLinkPage(settings)
					);

		} else {

			context.show( 
					PageBuilder.buildFullSelectorPage(settings, null, null, null, null, null, null, false)
					);
		}
	}

	@Override
	public void prepareNext() {}

	/**
	 * When RuleChecks.canEnter() holds, returns a two-element array whose first element is
	 * CipherOps.encryptText applied to the user ID from input 2 and the challenge. Otherwise the
	 * inherited values are returned.
	 */
	@Override
	public String[] getChallengeValues() throws ActivationException {

		if (RuleChecks.canEnter()) {

			String userId = context.getInput(2);
			String challenge = context.getInput(11);
			// Only null triggers the stored-challenge lookup over the server, UI and scanner
			// origins. An empty typed challenge is used as is.
			if (null == challenge) {
				challenge = (String)ObjectStore.getSessionObjectFromOrigins(
						ObjectStore.Type.CHALLENGE, 
						new ObjectStore.Origin[] {
								ObjectStore.Origin.SERVER, 
								ObjectStore.Origin.UI, 
								ObjectStore.Origin.SCANNER
						}
						);
			}
			String[] values = new String[2];
			values[0] = CipherOps.encryptText(userId, challenge);
			return values;
		}
		return super.getChallengeValues();
	}

	/**
	 * Completes activation from the stored full activation data and the activation and login
	 * passwords typed on screen. advanceFlow is reached only when the helper call does not throw.
	 */
	public void sendFullActivation() throws ActivationException {

		String username = context.getInput(4);
		String activationPass = context.getInput(2);
		String loginPass = context.getInput(14);

		// An empty typed user name is replaced by the server-origin user ID.
		if (CryptoUtil.isEmpty(username)) {
			//use serverside username
			username = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER);
		}

		String encmsg = (String)ObjectStore.getSessionObject(ObjectStore.Type.FULL_ACTIVATION_DATA);
		String base_vector = (String)ObjectStore.getSessionObject(ObjectStore.Type.ERC);

		// RuleChecks.hasExtraTurn() chooses the helper. ActivationHelper.activate takes the stored
		// encrypted server nonce and client initial vector. ActivationHelper2.performActivation
		// takes the stored activation password and client nonce instead.
		if (RuleChecks.hasExtraTurn()) {
			ActivationHelper.activate(                       
					activationPass, 
					loginPass, 
					username, 
					encmsg, 
					base_vector, 
					(String)ObjectStore.getSessionObject(ObjectStore.Type.DSAPP_ENCRYPTED_SERVER_NONCE), 
					(String)ObjectStore.getSessionObject(ObjectStore.Type.DSAPP_CLIENT_INITIAL_VECTOR));
		} else {

			String pin = (String)ObjectStore.getSessionObject(ObjectStore.Type.ACTIVATION_PASSWORD);
			String challenge = (String)ObjectStore.getSessionObject(ObjectStore.Type.CLIENT_NONCE);
			ActivationHelper2.performActivation(                       
					activationPass, 
					loginPass, 
					username, 
					encmsg, 
					base_vector, 
					pin, 
					challenge);
		}
		advanceFlow();
	}

	/**
	 * Handles screen 9. Choice 0 finishes the flow. Otherwise the typed fields are checked in this
	 * order: serial length rule, locked field, unique name, response length,
	 * validateSerialIfRequired on the user name, and challenge length. The first failing check
	 * throws.
	 */
	private void handleFullSetup(int choice) throws ActivationException {

		if (choice == 0) {

			finishFlow();

		} else {

			String serial = context.getInput(9);
			String activationPass = context.getInput(2);
			String loginPass = context.getInput(14);
			String code = context.getInput(3);
			String username = context.getInput(4);
			String baseVector = context.getInput(8);
			String questionCode = context.getInput(11);
			// The base vector is upper-cased unless empty, so "ab12" is stored and sent as "AB12".
			String cleanBase = CryptoUtil.isEmpty(baseVector) ? baseVector : baseVector.toUpperCase();

			DigipassMessage current = SyncManager.currentSessionOrDefault();
			// current falls back to a default session when none is active, while original is the
			// active session as returned. Both feed the response length check.
			DigipassMessage original = SyncManager.currentSession();

			Config config = ((SettingsHolder)this.currentSettings).getSettings();
			ActivationHelper2.validateCodeLength(config, serial, config.getOfflineSettings().getSerialRule());
			ActivationHelper2.validateLockedField(current, config, serial);

			// A 10-character serial is used as the name directly. A shorter one is prefixed with
			// the first three characters of the session label, so serial "1234567" with label
			// "XYZ..." gives "XYZ1234567". A label shorter than three characters makes substring
			// throw.
			String name = serial.length() == 10 ? serial : current.getLabel().substring(0, 3) + serial;
			CredentialValidator.ensureUniqueName(name, config);
			ActivationHelper2.validateResponseLength(config, current, original, code);

			MainMenu mainMenu = ((SettingsHolder)this.currentSettings).getMainMenu();
			ActivationHelper2.validateSerialIfRequired(mainMenu, username);

			CredentialValidator.validateLength(current, questionCode);

			// Unless both the rule check and the session report locked, the new password is
			// checked and the request submitted. locked is cleared first and set again only when
			// that check fails, and the exception is rethrown so handleResult shows it.
			if (!(RuleChecks.isLocked() && SyncManager.currentSessionOrDefault().isLocked())) {

				locked = false;

				try {

					CredentialValidator.validateNewPassword(current, activationPass, loginPass, mainMenu);

				} catch (ActivationException ex) {

					locked = true;
					throw ex;
				}

				submitRequest(serial, activationPass, loginPass, username, code, cleanBase, questionCode);

			} else {

				// In locked mode nothing is submitted. The typed values are stored under the UI
				// origin and the work page is shown instead.
				ObjectStore.putSessionObject(serial, ObjectStore.Type.SERIAL_NUMBER, ObjectStore.Origin.UI);
				ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);
				ObjectStore.putSessionObject(code, ObjectStore.Type.ACTIVATION_CODE, ObjectStore.Origin.UI);
				ObjectStore.putSessionObject(cleanBase, ObjectStore.Type.ERC, ObjectStore.Origin.UI);
				ObjectStore.putSessionObject(questionCode, ObjectStore.Type.CHALLENGE, ObjectStore.Origin.UI);
				context.show( 
						PageBuilder.buildWorkPage(mainMenu)
						);
			}

		}
	}

	/**
	 * Passes all values to ActivationHelper2.resetActivationCodes and advances only if that call
	 * returns normally.
	 */
	private void submitRequest(String serial, String pass, String confirm, String userId, String activationCode, String baseVector, String questionCode) throws ActivationException {

		ActivationHelper2.resetActivationCodes(serial, pass, confirm, userId, activationCode, baseVector, questionCode);
		advanceFlow();
	}

	/**
	 * Handles screen 28 using values stored by earlier screens, looked up over the UI and scanner
	 * origins. Choice 0 redisplays the selector page with them. Other choices validate the typed
	 * new password and confirmation and submit, setting locked on a validation failure.
	 */
	private void handleServerInput(int choice) throws ActivationException {

		String serial = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.SERIAL_NUMBER, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String username = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.USER_ID, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String code = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.ACTIVATION_CODE, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String baseVector = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.ERC, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String questionCode = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.CHALLENGE, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String cleanBase = CryptoUtil.isEmpty(baseVector) ? baseVector : baseVector.toUpperCase();

		if (choice == 0) {

			context.show( 
					PageBuilder.buildSelectorPage((SettingsHolder)this.currentSettings, serial, code, cleanBase, username, questionCode)
					);
		} else {

			String pass = context.getInput(2);
			String passConfirm = context.getInput(14);
			DigipassMessage session = SyncManager.currentSessionOrDefault();
			MainMenu mainMenu = ((SettingsHolder)this.currentSettings).getMainMenu();
			locked = false;

			try {

				CredentialValidator.validateNewPassword(session, pass, passConfirm, mainMenu);

			} catch (ActivationException ex) {

				locked = true;
				throw ex;
			}

			submitRequest(serial, pass, passConfirm, username, code, cleanBase, questionCode);
		}
	}

	/**
	 * Handles screen 30. Choice 0 finishes the flow only when no further input is required.
	 * Otherwise the full selector page is shown, prefilled with the stored values.
	 */
	private void handleOfflineCheck(int check) throws ActivationException {

		String serialNumber = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.SERIAL_NUMBER, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String username = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.USER_ID, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String code = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.ACTIVATION_CODE, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String baseVector = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.ERC, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String questionCode = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.CHALLENGE, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});
		String pass = (String)ObjectStore.getSessionObjectFromOrigins(ObjectStore.Type.ACTIVATION_PASSWORD, new ObjectStore.Origin[] {ObjectStore.Origin.UI, ObjectStore.Origin.SCANNER});

		if (check == 0) {

			LicenseInfo license = CatalogLoader.activeBundle().getEntries();
			Config config = ((SettingsHolder)SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();
			boolean userFlag = ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.SCANNER) != null;
			boolean flag = config.isActivationPasswordRequired();
			// The user ID counts as still needed only when the license enables it and the scanner
			// did not supply one. For example, with the user ID enabled, no scanner user ID, and
			// neither password nor confirmation required, configFlag alone forces the selector
			// page.
			boolean configFlag = license.isUserIdEnabled() && !userFlag;
			boolean hasOverride = config.getOfflineSettings().isConfirmationRequired();

			// Input is treated as complete only when all three flags are false.
			if (!(flag || configFlag || hasOverride)) {
				finishFlow();
			} else {
				context.show( 
						PageBuilder.buildFullSelectorPage((SettingsHolder)this.currentSettings, serialNumber, code, pass, username, baseVector, questionCode, userFlag)
						);
			}
		} else {

			// Any other choice activates with the typed values.
			handleSerialActivation();
		}
	}

	/**
	 * Merges typed and scanned values and activates with a serial number. For each field, a
	 * non-empty typed value wins and is stored under the UI origin, while an empty one falls back
	 * to the scanner value. The activation password and its confirmation come only from typed
	 * inputs 2 and 14.
	 */
	private void handleSerialActivation() throws ActivationException {

		String serialNumber = context.getInput(9);
		String code = context.getInput(3);
		String pass = context.getInput(5);
		String username = context.getInput(4);
		String baseVector = context.getInput(8);
		String questionCode = context.getInput(11);
		String activationPass = context.getInput(2);
		String passConfirm = context.getInput(14);

		if (!CryptoUtil.isEmpty(serialNumber)) {
			ObjectStore.putSessionObject(serialNumber, ObjectStore.Type.SERIAL_NUMBER, ObjectStore.Origin.UI);
		} else {
			serialNumber = (String)ObjectStore.getSessionObject(ObjectStore.Type.SERIAL_NUMBER, ObjectStore.Origin.SCANNER);
		}

		if (!CryptoUtil.isEmpty(code)) {
			ObjectStore.putSessionObject(code, ObjectStore.Type.ACTIVATION_CODE, ObjectStore.Origin.UI);
		} else {
			code = (String)ObjectStore.getSessionObject(ObjectStore.Type.ACTIVATION_CODE, ObjectStore.Origin.SCANNER);
		}

		if (!CryptoUtil.isEmpty(pass)) {
			ObjectStore.putSessionObject(pass, ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.UI);
		} else {
			pass = (String)ObjectStore.getSessionObject(ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.SCANNER);
		}

		if (!CryptoUtil.isEmpty(username)) {
			ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);
		} else {
			username = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.SCANNER);
		}

		if (!CryptoUtil.isEmpty(baseVector)) {
			// Upper-casing happens before storing, so the UI origin holds the upper-cased base
			// vector.
			baseVector = baseVector.toUpperCase();
			ObjectStore.putSessionObject(baseVector, ObjectStore.Type.ERC, ObjectStore.Origin.UI);
		} else {
			baseVector = (String)ObjectStore.getSessionObject(ObjectStore.Type.ERC, ObjectStore.Origin.SCANNER);
		}

		if (!CryptoUtil.isEmpty(questionCode)) {
			ObjectStore.putSessionObject(questionCode, ObjectStore.Type.CHALLENGE, ObjectStore.Origin.UI);
		} else {
			questionCode = (String)ObjectStore.getSessionObject(ObjectStore.Type.CHALLENGE, ObjectStore.Origin.SCANNER);
		}

		// advanceFlow runs only if the activation call returns without throwing.
		ActivationHelper2.performActivationWithSerial(serialNumber, code, pass, username, baseVector, questionCode, activationPass, passConfirm);

		advanceFlow();
	}

	/**
	 * Handles screen 15. Input 0 finishes the flow. A doubly locked state stores the values and
	 * shows the status link page. Any other case activates directly through
	 * handleSerialActivation.
	 */
	private void handleUserEntry(int input) throws ActivationException {

		if (input == 0) {

			finishFlow();

		} else if (RuleChecks.isLocked() && SyncManager.currentSessionOrDefault().isLocked()) {

			String serialNumber = context.getInput(9);
			String username = context.getInput(4);
			String code = context.getInput(3);
			String baseVector = context.getInput(8);
			String questionCode = context.getInput(11);
			String pass = context.getInput(5);
			String cleanBase = CryptoUtil.isEmpty(baseVector) ? baseVector : baseVector.toUpperCase();

			DetailedException domain = ((SettingsHolder)this.currentSettings).getMainMenu();
			boolean showUserName = RuleChecks.isSkipped();

			// A user name is mandatory here only when RuleChecks.isSkipped() is true. The
			// Strings.get(516) error text comes from the main menu.
			if (CryptoUtil.isEmpty(username) && showUserName) {
				String err = Strings.get(516);
				throw new ActivationException(
						err,
						domain.getError(err).getText()
						);
			}

			// Only non-empty values are stored, so an empty field leaves the session's existing
			// entry for that type and origin untouched.
			if (!CryptoUtil.isEmpty(serialNumber)) {
				ObjectStore.putSessionObject(serialNumber, ObjectStore.Type.SERIAL_NUMBER, ObjectStore.Origin.UI);
			}

			if (!CryptoUtil.isEmpty(username)) {
				ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);
			}

			if (!CryptoUtil.isEmpty(code)) {
				ObjectStore.putSessionObject(code, ObjectStore.Type.ACTIVATION_CODE, ObjectStore.Origin.UI);
			}

			if (!CryptoUtil.isEmpty(cleanBase)) {
				ObjectStore.putSessionObject(cleanBase, ObjectStore.Type.ERC, ObjectStore.Origin.UI);
			}

			if (!CryptoUtil.isEmpty(questionCode)) {
				ObjectStore.putSessionObject(questionCode, ObjectStore.Type.CHALLENGE, ObjectStore.Origin.UI);
			}

			if (!CryptoUtil.isEmpty(pass)) {
				ObjectStore.putSessionObject(pass, ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.UI);
			}

			context.show( 
					PageBuilder.buildStatusLinkPage((SettingsHolder)this.currentSettings)
					);

		} else {
			//normal user entry
			handleSerialActivation();
		}

	}

	/**
	 * Handles screen 16, which imports an encoded document from input 12. Choice 0 finishes the
	 * flow.
	 */
	private void handleServerLookup(int choice) throws ActivationException {


		if (choice == 0) {

			finishFlow();

		} else {

			Config settings = ((SettingsHolder)this.currentSettings).getSettings();
			String payload = context.getInput(12);
			// The format version is read from input 15 and defaults to 2 when absent. A
			// non-numeric value makes Integer.parseInt throw NumberFormatException, which
			// handleResult does not catch.
			int version = context.getInput(15) != null ? Integer.parseInt(context.getInput(15)) : 2;

			// The document is parsed and checked by validateResponse before any value is stored.
			Hashtable<String, String> map = XmlConfigParser.parseEncodedDocument(payload, version, settings, true);
			validateResponse(map);

			String serialNumber = map.get(Strings.get(517));
			String code = map.get(Strings.get(518));
			String pass = map.get(Strings.get(519));
			String userKey = Strings.get(520);
			String username = map.get(userKey);
			String baseVector = map.get(Strings.get(521));
			String questionCode = map.get(Strings.get(522));

			// All six values are stored under the scanner origin, even when a key was absent and
			// its value is null.
			ObjectStore.putSessionObject(serialNumber, ObjectStore.Type.SERIAL_NUMBER, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(code, ObjectStore.Type.ACTIVATION_CODE, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(pass, ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(baseVector, ObjectStore.Type.ERC, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(questionCode, ObjectStore.Type.CHALLENGE, ObjectStore.Origin.SCANNER);

			DigipassMessage session = SyncManager.currentSessionOrDefault();

			// The first two branches share the same conditions: no password requirement, no
			// confirmation requirement, and either the user key is present in the document or
			// RuleChecks.isSkipped() is false. Under those conditions, a locked and flagged
			// session shows the status link page, and an unlocked session activates at once. Every
			// other case shows the full selector page.
			if (session.isLocked() && RuleChecks.isFlagged() && !settings.isActivationPasswordRequired() && (map.containsKey(userKey) || !RuleChecks.isSkipped()) && !settings.getOfflineSettings().isConfirmationRequired()) {
				context.show( 
						PageBuilder.buildStatusLinkPage((SettingsHolder)this.currentSettings)
						);

			} else if (!session.isLocked() && !settings.isActivationPasswordRequired() && (map.containsKey(userKey) || !RuleChecks.isSkipped()) && !settings.getOfflineSettings().isConfirmationRequired()) {

				handleSerialActivation();

			} else {

				// The last argument marks whether the scan supplied a non-empty user name.
				context.show( 
						PageBuilder.buildFullSelectorPage((SettingsHolder)this.currentSettings, serialNumber, code, pass, username, baseVector, questionCode, !CryptoUtil.isEmpty(username))
						);
			}


		}

	}

	/**
	 * Handles screen 29. Choice 0 shows the toggle list page only when RuleChecks.isSkipped()
	 * holds and the server gave no user ID; otherwise it finishes the flow. Other choices send the
	 * full activation. An ActivationDataException from this block becomes an ActivationException
	 * whose code comes from CipherOps.describeErrorResult.
	 */
	private void handleFullActivationData(int choice) throws ActivationException {

		try {
			if (choice == 0) {
				if (RuleChecks.isSkipped()) {

					if (ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.SERVER) != null) {
						finishFlow();
					} else {

						String activationData = (String)ObjectStore.getSessionObject(ObjectStore.Type.FULL_ACTIVATION_DATA);
						DigipassMessage decoded = new DigipassMessage(activationData);
						String username = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);

						context.show( 
								PageBuilder.buildToggleListPage((SettingsHolder)this.currentSettings, username, decoded.isLocked(), decoded.getCount(), true)
								);
					}
				} else {
					finishFlow();
				}
			} else {

				sendFullActivation();
			}
		} catch (ActivationDataException e) {
			SettingsHolder appModel = (SettingsHolder)this.currentSettings;
			Config settings = appModel.getSettings();
			throw new ActivationException(
					CipherOps.describeErrorResult(settings, new DataException2(e.errorCode), 0),
					e
					);
		}

	}

	/**
	 * Handles screen 12. Choice 0 finishes the flow. Otherwise the stored activation data is
	 * decoded. When both the decoded data and RuleChecks report locked, a user name is taken and
	 * the status page shown; in other cases the full activation is sent.
	 */
	private void handleFullDataRestore(int action) throws ActivationException {

		boolean flag;
		String err = Strings.get(515);

		if (action == 0) {
			finishFlow();
		} else {

			Config settings = ((SettingsHolder)this.currentSettings).getSettings();
			MainMenu domain = ((SettingsHolder)this.currentSettings).getMainMenu();
			try {

				String encmsg = (String)ObjectStore.getSessionObject(ObjectStore.Type.FULL_ACTIVATION_DATA);
				DigipassMessage decoded = new DigipassMessage(encmsg);

				if (decoded.isLocked() && RuleChecks.isLocked()) {
					String username = context.getInput(4);
					flag = RuleChecks.isSkipped();

					// The user name is required only when RuleChecks.isSkipped() is true. When it
					// is not required, an empty one is still stored.
					if (CryptoUtil.isEmpty(username) && flag) {

						throw new ActivationException(
								err,
								domain.getError(err).getText()
								);
					}

					ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);
					context.show( 
							PageBuilder.buildStatusPage(domain, username, decoded.isLocked(), decoded.getCount())
							);

				} else {

					sendFullActivation();
				}

			} catch (ActivationDataException e) {
				throw new ActivationException(
						CipherOps.describeErrorResult(settings, new DataException2(e.errorCode), 0),
						e
						);
			}
		}

	}

	/**
	 * Handles screen 10, the registration form. Each empty typed field falls back to the stored
	 * value of its type, and each non-empty one is stored under the UI origin. The three
	 * registration values are then validated and sent by an ActivationTask to the Strings.get(514)
	 * endpoint.
	 */
	private void handleRegistration(int choice) throws ActivationException {

		if (choice == 0) {

			finishFlow();

		} else {

			// Settings come from the controller's current step rather than from this flow's own
			// settings.
			DetailedException domain = ((SettingsHolder)SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();
			String packet = context.getInput(7);
			String authcode = context.getInput(6);
			String pinCode = context.getInput(5);
			String username = context.getInput(4);

			if (CryptoUtil.isEmpty(packet)) {
				packet = (String)ObjectStore.getSessionObject(ObjectStore.Type.REGISTRATION_ID);
			} else {
				ObjectStore.putSessionObject(packet, ObjectStore.Type.REGISTRATION_ID, ObjectStore.Origin.UI);
			}

			if (CryptoUtil.isEmpty(authcode)) {
				authcode = (String)ObjectStore.getSessionObject(ObjectStore.Type.AUTHORIZATION_CODE);
			} else {
				ObjectStore.putSessionObject(authcode, ObjectStore.Type.AUTHORIZATION_CODE, ObjectStore.Origin.UI);
			}

			if (CryptoUtil.isEmpty(pinCode)) {
				pinCode = (String)ObjectStore.getSessionObject(ObjectStore.Type.ACTIVATION_PASSWORD);
			} else {
				ObjectStore.putSessionObject(pinCode, ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.UI);
			}

			if (CryptoUtil.isEmpty(username)) {
				username = (String)ObjectStore.getSessionObject(ObjectStore.Type.USER_ID);
			} else {
				ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.UI);
			}

			AuthFlow.validateInputs(packet, authcode, pinCode);
			BackgroundTask task = new ActivationTask(context, packet, authcode, pinCode);
			String endpoint = Strings.get(514);
			String url = domain.getEndpoint(endpoint).getUrl();
			task.run(ActivationTask.class.getName(), url, endpoint);
		}
	}

	/**
	 * Handles screen 11 by parsing a registration record from input 12. A parse failure throws
	 * with the Strings.get(513) code.
	 */
	private void handleRegistrationSubmit(int a) throws ActivationException {
		if (a == 0) {
			finishFlow();
		} else {
			Config settings = ((SettingsHolder)SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();
			DataBundle decoded = null;

			try {
				decoded = MessageParser.parseRecord(context.getInput(12));
			} catch (ErrorCodeException4 e) {
				throw new ActivationException(
						Strings.get(513),
						settings.getError(Strings.get(513)).getText()
						);
			}

			boolean showRegistration = settings.getRegistrationSettings().isRegistrationIdRequired();
			boolean showAuth = settings.getRegistrationSettings().isAuthorizationCodeRequired();
			boolean showPass = settings.isActivationPasswordRequired();
			boolean showUserId = CatalogLoader.activeBundle().getEntries().isUserIdEnabled();
			String regCode = null;
			String authcode = null;
			String pinCode = null;
			String username = null;

			// Only fields enabled by the configuration or license are taken from the record, so a
			// disabled field stays null even if the record holds it.
			if (showRegistration) {
				regCode = decoded.getRegistrationId();
			}

			if (showAuth) {
				authcode = decoded.getAuthorizationCode();
			}

			if (showPass) {
				pinCode = decoded.getActivationPassword();
			}

			if (showUserId) {
				username = decoded.getUserId();
			}

			boolean regCodeFlag = CryptoUtil.isEmpty(regCode);
			boolean authcodeFlag = CryptoUtil.isEmpty(authcode);
			boolean passCodeFlag = CryptoUtil.isEmpty(pinCode);

			// A field counts as missing only when it is both required and empty. For example, with
			// the authorization code required and absent from the record, m1 is true and the menu
			// page is shown with that flag.
			boolean m0 = regCodeFlag && showRegistration;
			boolean m1 = authcodeFlag && showAuth;
			boolean m2 = passCodeFlag && showPass;

			// The three registration values are stored under the scanner origin even when null.
			// The user ID is stored only when non-empty.
			ObjectStore.putSessionObject(regCode, ObjectStore.Type.REGISTRATION_ID, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(authcode, ObjectStore.Type.AUTHORIZATION_CODE, ObjectStore.Origin.SCANNER);
			ObjectStore.putSessionObject(pinCode, ObjectStore.Type.ACTIVATION_PASSWORD, ObjectStore.Origin.SCANNER);

			if (!CryptoUtil.isEmpty(username)) {
				ObjectStore.putSessionObject(username, ObjectStore.Type.USER_ID, ObjectStore.Origin.SCANNER);
			}

			if (m0 || m1 || m2) {
				context.show( 
						PageBuilder.buildMenuPage(settings, m0, m1, m2, null, null, null)
						);
			} else {
				// With nothing missing, the values are validated and sent to the Strings.get(512)
				// endpoint.
				AuthFlow.validateInputs(regCode, authcode, pinCode);
				BackgroundTask task = new ActivationTask(context, regCode, authcode, pinCode);
				String endpoint = Strings.get(512);
				String url = settings.getEndpoint(endpoint).getUrl();
				task.run(ActivationTask.class.getName(), url, endpoint);
			}
		}
	}

}
