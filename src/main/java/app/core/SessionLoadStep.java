package app.core;

import java.util.Hashtable;
import java.util.List;

/**
 * Requests session data from the server and checks the returned error code
 */
public class SessionLoadStep extends BaseTask {
	private Hashtable<String, Object> results;

	/**
	 * Default Constructor
	 * 
	 * @param c
	 *            is the application context
	 */
	public SessionLoadStep(final AppContext2 c) {
		super();

		context = c;

	}

	/**
	 * Requests data for the first matching session or the default one
	 */
	@Override
	protected void perform() throws ActivationException {
		final SessionConfig pref =
				CatalogLoader.activeBundle().hasOverride().getSessionConfig();

		final ActivationResult wrapper =
				pref.getRequestHeaders().build();
		final List<ConfigOptions> data =
				SyncManager.getInstance().getRecordSet().getEntries();
		String serialNumber = null;
		boolean found = false;

		// Request active session instead of default one.
		for (int i = 0; i < data.size(); i++) {
			final DigipassMessage temp =
					SyncManager.sessionFor(data.get(i));

			if (temp != null && temp.isFormatOdd()) {
				serialNumber = temp.getLabel();
				found = true;
				break;
			}
		}

		if (!found) {
			serialNumber = Strings.get(3485);
		}

		StringUtil.replaceUrlParam(wrapper, Strings.get(3486),
				serialNumber);

		try {

			results = RemoteCall.getInstance().execute(wrapper, pref);

		} catch (final ActivationException e) {
			// With debug enabled a failed call throws key 3487. Otherwise results are left empty,
			// so verify finds no error code.
			if (CatalogLoader.activeBundle().hasOverride().getSessionConfig().isDebugEnabled()) {
				final String key = Strings.get(3487);
				throw new ActivationException(key, CatalogLoader.activeBundle().hasOverride()
						.getSessionConfig().findEntry(key).getText());

			} else {
				results = new Hashtable<String, Object>();
			}

		}

	}

	/**
	 * Checks the error code returned by the server and continues with pairing
	 * or reports the error
	 */
	@Override
	protected void verify() throws ActivationException {

		final String errorText =
				(String) results.get(Strings.get(3488));
		final SetupFlowController step = SetupFlowController.getInstance();
		final SessionConfig settings = CatalogLoader.activeBundle().hasOverride().getSessionConfig();

		// The view is set to state 45 before the outcome is known.
		context.setScreenId(45);

		// No error code received.
		if (CryptoUtil.isBlank(errorText)
				|| errorText.compareTo(Strings.get(3489)) == 0) {
			step.resumeFlow();

		} else {
			// Error code 3490 always throws message 3491. Other codes throw 3492 when not verbose,
			// or show the mapped error entries without throwing.
			if (!settings.isVerbose()) {
				if (errorText.compareTo(Strings.get(3490)) == 0) {
					final String message = Strings.get(3491);
					throw new ActivationException(message, CatalogLoader.activeBundle().hasOverride()
							.getSessionConfig().findEntry(message).getText());

				} else {
					final String message = Strings.get(3492);
					throw new ActivationException(message, CatalogLoader.activeBundle().hasOverride()
							.getSessionConfig().findEntry(message).getText());

				}

			} else {
				if (errorText.compareTo(Strings.get(3490)) == 0) {
					final String message = Strings.get(3491);
					throw new ActivationException(message,
							CatalogLoader.activeBundle().hasOverride()
									.getSessionConfig().findEntry(message)
									.getText());

				} else {
					final NamedEntries info =
							ErrorMapper.map(settings);

					context.show(info);

				}

			}

		}

	}

}
