package app.core;

public class SettingsHolder extends ConnectionOptions
{
	/**
	 * Each holder creates its own Column, and getSettings returns that same instance every time.
	 */
	private Column settings = new Column();

	public SettingsHolder()
	{
		super(Strings.get(204));
	}

	public Column getSettings()
	{
		return settings;
	}

	/** The holder's texts (its MainMenu state), as the activation steps name them. */
	public MainMenu getMainMenu()
	{
		return getState();
	}

	/** The holder's profile (its OptionsProfile session). */
	public OptionsProfile getProfile()
	{
		return getSession();
	}

	/** The server options of the classic activation (check request template). */
	public ActivationOptions getServerOptions()
	{
		return serverOptions;
	}

	private final ActivationOptions serverOptions = new ActivationOptions();

	/** The holder's profile, under the name the activation pages use. */
	public OptionsProfile getOptions()
	{
		return getProfile();
	}
}
