package app.core;

public class SessionConfig extends DetailedException {

	private ActivationResult requestHeaders = new ActivationResult();
	/**
	 * Both flags start false until a setter changes them.
	 */
	private boolean debugEnabled = false;
	private ActivationResult responseHeaders = new ActivationResult();
	private boolean verbose = false;

	/**
	 * Initializes class attributes
	 */
	public SessionConfig() {
		
		// Two request headers are registered as name/value pairs from the string table.
		addRequestHeader(Strings.get(783), Strings.get(784));
		addRequestHeader(Strings.get(785), Strings.get(786));

		String first = Strings.get(787);
		// Each response header uses the same string as both its name and its value.
		addResponseHeader(first, first);
		String second = Strings.get(788);
		addResponseHeader(second, second);
		
		// Three options are added.
		addOption(Strings.get(789), Strings.get(790));
		addOption(Strings.get(791), Strings.get(792));
		addOption(Strings.get(793), Strings.get(794));
	}

	public ActivationResult getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * @param flag {@link #debugEnabled}
	 */
	/** The panel's active attribute: debug mode. */
	public void setActive(boolean flag) {
		setDebugEnabled(flag);
	}

	public void setDebugEnabled(boolean flag) {
		debugEnabled = flag;
	}

	/**
	 * 
	 * @param verbose the verbose to set
	 */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/**
	 * @return {@link #debugEnabled}
	 */
	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	/**
	 * @return the verbose
	 */
	public boolean isVerbose() {
		return verbose;
	}

	/**
	 * @return the requestHeaders
	 */
	public ActivationResult getRequestHeaders() {
		return requestHeaders;
	}

}
