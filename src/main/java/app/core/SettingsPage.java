package app.core;

public class SettingsPage extends BaseItem {
	
	/**
	 * The default title comes from the string table and can be replaced.
	 */
	private String title = Strings.get(2587);

	private ConnectionSettings settings;

	private boolean visible;
	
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
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** The style of the page's text, which the document links to a named style. */
	public ConnectionSettings getStyle() {
		return settings;
	}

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
	/** The page's text attribute: its title. */
	public void setSettings(String title) {
		setTitle(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
