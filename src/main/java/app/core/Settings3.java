/*
 * Mutable holder for a serial, code, label, mode, four ConnectionSettings keys, two Rgb stores,
 * parameters, three flags, a retry count, a token and a scale mode, plus two lists that are
 * created lazily. Each setter and getter touches only its own field. Only addEntry enforces a
 * limit, and neither list exists until its first add.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class Settings3 {

	private int mode;

	private String serial;

	private String code;

	private String label;

	private ConnectionSettings initialKey;

	private ConnectionSettings primaryKey;

	private ConnectionSettings secondaryKey;

	private ConnectionSettings tertiaryKey;

	private Rgb trustStore;

	/**
	 * Stays null until the first addEntry call, and addEntry lets it hold at most two entries.
	 */
	private List<ActionEntry> entries;

	private boolean active;

	/**
	 * Stays null until the first addListener call, with no size limit.
	 */
	private List<LayoutItem> listeners;

	private boolean locked;

	private Rgb keyStore;

	private RgbWithAlpha parameters;

	private boolean enabled;

	private int retries;

	private String token;

	private String scaleMode;

	public ConnectionSettings getInitialKey() {
		return this.initialKey;
	}

	public void setMode(int value) {
		this.mode = value;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public void setPrimaryKey(ConnectionSettings value) {
		this.primaryKey = value;
	}

	/**
	 * How the background image (getLabel) is scaled; see ScaledDrawable. No page sets one, so it
	 * stays null.
	 */
	public String getScaleMode() {
		return this.scaleMode;
	}

	public void addEntry(ActionEntry key) {
		// Created lazily, so an instance that never received an entry returns null from
		// getEntries.
		if (this.entries == null) {
			this.entries = new ArrayList<ActionEntry>();
		}

		// The size is checked before adding, so a third call throws IllegalStateException and the
		// list keeps its first two entries.
		if (this.entries.size() == 2) {
			throw new IllegalStateException(Strings.a(4115));
		}

		this.entries.add(key);
	}

	public void setParameters(RgbWithAlpha value) {
		this.parameters = value;
	}

	public void setKeyStore(Rgb value) {
		this.keyStore = value;
	}

	public void addListener(LayoutItem listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList<LayoutItem>();
		}

		this.listeners.add(listener);
	}

	public void setLocked(boolean value) {
		this.locked = value;
	}

	public ConnectionSettings getSecondaryKey() {
		return this.secondaryKey;
	}

	public void setRetries(int value) {
		this.retries = value;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public void setInitialKey(ConnectionSettings value) {
		this.initialKey = value;
	}

	public void setTrustStore(Rgb value) {
		this.trustStore = value;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	public String getSerial() {
		return serial;
	}

	public void setToken(String value) {
		this.token = value;
	}

	public void setSecondaryKey(ConnectionSettings value) {
		this.secondaryKey = value;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getLabel() {
		return this.label;
	}

	public void setSerial(String value) {
		this.serial = value;
	}

	public void setTertiaryKey(ConnectionSettings value) {
		this.tertiaryKey = value;
	}

	public boolean isActive() {
		return this.active;
	}

	public Rgb getTrustStore() {
		return this.trustStore;
	}

	public int getMode() {
		return this.mode;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public List<LayoutItem> getListeners() {
		// Returns the internal list itself, or null if addListener was never called.
		return this.listeners;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public Rgb getKeyStore() {
		return this.keyStore;
	}

	public ConnectionSettings getTertiaryKey() {
		return this.tertiaryKey;
	}

	public String getCode() {
		return this.code;
	}

	public RgbWithAlpha getParameters() {
		return this.parameters;
	}

	public int getRetries() {
		return this.retries;
	}

	public String getToken() {
		return this.token;
	}

	public List<ActionEntry> getEntries() {
		// Returns the internal list itself, or null if addEntry was never called.
		return this.entries;
	}
}
