package app.core;

import java.util.ArrayList;
import java.util.List;

public class PendingRequest extends HomePage implements CatalogData, ErrorCatalog {
	
	/**
	 * A revision of -1 marks that no revision has been set.
	 */
	private int revision = -1;
	private String name;
	private List<Object> items = new ArrayList<Object>();
	private final SecretSettings secretSettings = new SecretSettings();

	/** The PIN cache settings (see SecretHolder). */
	public SecretSettings getSecretSettings() {
		return secretSettings;
	}
	
	public PendingRequest() {
		super(Strings.get(3784));
	}

	/**
	 * @return the revision
	 */
	public int getRevision() {
		return revision;
	}

	/**
	 * @param revision the revision to set
	 */
	public void setRevision(int revision) {
		this.revision = revision;
	}

	/**
	 * @return the name
	 */
	/** The section read last (the revision is its index). */
	public int getSelectedIndex() {
		return revision;
	}

	/** The group's name. */
	public String getFlowType() {
		return name;
	}

	public List<Object> getAccounts() {
		return items;
	}

	public int getIndex() {
		return revision;
	}

	public List<Object> getRecords() {
		return items;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the items
	 */
	/** Whether older stores are migrated at start: the document asks for none. */
	public boolean isMigrationEnabled() {
		return false;
	}

	public List<Object> getItems() {
		// The live list is returned, so callers' changes alter this request.
		return items;
	}
	
}
