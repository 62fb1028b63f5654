package app.core;

public class ViewSettings extends java.util.ArrayList<ActivationResult> {
	private String label;
	private boolean visible;
	private boolean enabled;
	private int level;
	
	/**
	 * The defaults are level 2, hidden and enabled. The label stays null until setLabel is called.
	 */
	public ViewSettings() {
		this.level = 2;
		this.visible = false;
		this.enabled = true;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isVisible() {
		return visible;
	}

	// The names the instance activation pages use (PageBuilder): the level is the attempt count
	// and the scan request code, the label the separator shown in the code when it is decorated.
	public int getRetries() {
		return level;
	}

	public int getPage() {
		return level;
	}

	public boolean isDecorated() {
		return visible;
	}

	public String getPrefix() {
		return label;
	}
}
