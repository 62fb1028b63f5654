package app.core;

public class SettingsHolder extends ConnectionOptions
{
	/**
	 * Each holder creates its own Config, and getSettings returns that same instance every time.
	 */
	private Config settings = new Config();

	public SettingsHolder()
	{
		super(Strings.get(204));
	}

	public Config getSettings()
	{
		return settings;
	}
}
