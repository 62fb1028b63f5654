package app.core;

public class SettingsPage extends BaseItem {
	
	/**
	 * The default title comes from the string table and can be replaced.
	 */
	private String title = Strings.get(2587);

	private ConnectionSettings settings;
	
	public SettingsPage() {
		super(false, Strings.get(2586));
		settings= new ConnectionSettings();
		String first = Strings.get(2588);
		// Each item uses the same string as both its name and its value.
		addItem(first, first);
		String second = Strings.get(2589);
		addItem(second, second);
	}

	/**
	 * @return the settings
	 */
	public ConnectionSettings getSettings() {
		return settings;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
