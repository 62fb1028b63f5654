/*
 * Mutable settings holder with a primary Offset, a list of eight Offsets, Labels, a Note, a final
 * Size and two flags, all created in the constructor. Several accessors are aliases: getLabels and
 * getStore return the same Labels, getNote and getPagePolicy the same Note, and setPagePolicy and
 * setSecondary only set the strict and debug flags.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class Settings2 {
	private Offset primaryEntry;
	private List<Offset> entries;
	private Labels store;
	private Note pagePolicy;
	private final Size size = new Size();
	private boolean strictMode;
	private boolean debugEnabled;
	
	public Settings2() {
		this.primaryEntry = new Offset();
		this.entries = new ArrayList<Offset>();
		// Only the first entry is built with arguments, Offset(1, 16); the rest use the default
		// constructor.
		this.entries.add(new Offset(1, 16));
		
		// Fill the list up to 8 elements
		for (int i = 1; i < 8; i++)
			this.entries.add(new Offset());
		
		this.store = new Labels();
		this.pagePolicy = new Note();
		
		setDebugEnabled(false);
		setStrictMode(false);
	}

	public Offset getPrimaryEntry() {
		return primaryEntry;
	}

	public List<Offset> getEntries() {
		// Returns the live list, so changes made by callers show up in these settings.
		return entries;
	}

	public Size getSize() {
		return size;
	}

	public Labels getLabels() {
		return store;
	}

	public Note getNote() {
		return pagePolicy;
	}

	public void setPagePolicy(boolean flag) {
		setStrictMode(flag);
	}

	public void setSecondary(boolean flag) {
		setDebugEnabled(flag);
	}

	public Labels getStore() {
		return store;
	}

	public Note getPagePolicy() {
		return pagePolicy;
	}

	public boolean isStrictMode() {
		return strictMode;
	}

	public void setStrictMode(boolean flag) {
		this.strictMode = flag;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public void setDebugEnabled(boolean flag) {
		this.debugEnabled = flag;
	}
}
