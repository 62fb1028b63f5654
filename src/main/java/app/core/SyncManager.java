package app.core;

import com.cyvevex.dp4mobile.common.models.NotificationsStack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * Abstract base that maintains the notification queue and its persistence.
 */
public abstract class SyncManager
{
	/**
	 * Static helpers reach the store through getInstance, which throws while this is still null.
	 */
	protected static SyncManager instance;

	/** Container that holds the current queue in memory. */
	private final NotificationSession recordSet = new NotificationSession();

	/**
	 * Decodes a serialized notification stack from raw bytes.
	 */
	private NotificationsStack readStack(byte[] data) throws IOException
	{
		// Only a missing class falls back to an empty stack; other stream or I/O failures still
		// propagate as IOException.
		NotificationsStack stack;
		try
		{
			final ByteArrayInputStream bais = new ByteArrayInputStream(data);
			final ObjectInputStream ois = new ObjectInputStream(bais);
			stack = (NotificationsStack) ois.readObject();
		}
		catch (final ClassNotFoundException e)
		{
			stack = new NotificationsStack();
		}
		return stack;
	}

	/**
	 * Builds a message using the supplied options or the stored fallback.
	 */
	public static DigipassMessage sessionFor(ConfigOptions options)
	{
		DigipassMessage session;

		// Both body and payload are needed to build from the options. Otherwise the stored server
		// key is used, and null comes back when neither is available.
		if (options != null && options.getBody() != null && options.getPayload() != null)
		{
			session = new DigipassMessage(options);
		}
		else
		{
			final String serverKey = CatalogLoader.activeBundle().getStorage().getServerKey();
			if (serverKey != null)
			{
				session = new DigipassMessage(CryptoUtil.decode(serverKey));
			}
			else
			{
				session = null;
			}
		}
		return session;
	}

	/**
	 * Converts an exception into an activation exception that preserves the
	 * original cause.
	 * 
	 * @param e
	 *            Exception to convert.
	 * @throws ActivationException
	 *             Newly constructed activation exception.
	 */
	private void reportError(Exception e) throws ActivationException
	{
		// With no active bundle, this returns normally and the caller's exception goes no further.
		if (CatalogLoader.activeBundle() != null)
		{
			final ErrorCatalog loader = CatalogLoader.activeBundle().getCatalog();

			String code = Strings.get(2033); //$NON-NLS-1$
			String desc = loader.getEntry(code).getText();

			String message;
			// An ActivationException keeps its own message. Any other exception gets the catalog
			// description after a text substitution. The code is always the same catalog entry.
			if (e instanceof ActivationException)
			{
				message = ((ActivationException) e).getMessage();
			}
			else
			{
				String searchExp = Strings.get(2034); //$NON-NLS-1$
				String replacementExp = Strings.get(2035); //$NON-NLS-1$
				desc = StringUtil.replaceAllOccurrences(desc, searchExp, replacementExp);
				message = desc;
			}
			throw new ActivationException(code, message, e);
		}
	}

	/**
	 * Persists the provided value unless it is empty.
	 *
	 * @param key
	 *            storage key
	 * @param value
	 *            value to evaluate
	 * @throws ActivationException
	 *             if the write fails
	 */
	private void writeIfNotEmpty(String key, String value) throws ActivationException
	{
		if (!CryptoUtil.isEmpty(value))
		{
			writeText(key, value);
		}
	}

	/**
	 * Persists the provided byte content when it is not {@code null}.
	 *
	 * @param key
	 *            storage key
	 * @param value
	 *            bytes to store
	 * @throws ActivationException
	 *             if the write fails
	 */
	private void writeIfPresent(String key, byte[] value) throws ActivationException
	{
		if (value != null)
		{
			writeBytes(key, value);
		}
	}

	/**
	 * Restores the session from the serialized snapshot.
	 *
	 * @param table
	 *            cached payload read from storage
	 * @param set
	 *            session to hydrate
	 * @throws IOException
	 *             if notification stack deserialization fails
	 */
	private void restoreState(Hashtable<String, Object> table, NotificationSession set) throws IOException
	{
		// getInt parses the stored text, so a non-numeric value throws NumberFormatException.
		set.setRetries(getInt(table, Strings.get(2037))); //$NON-NLS-1$

		set.setLevel(getInt(table, Strings.get(2038))); //$NON-NLS-1$

		set.setTitle(getString(table, Strings.get(2040))); //$NON-NLS-1$

		set.setEnabled(isEnabled(table, Strings.get(2041))); //$NON-NLS-1$

		// false selects the session-level timeout; the true form further down sets the current
		// item's timeout.
		set.setTimeout(getInt(table, Strings.get(2042)), false); //$NON-NLS-1$

		set.setLabel(getString(table, Strings.get(2043))); //$NON-NLS-1$

		/* notification stack */
		final byte[] raw = getBytes(table, Strings.get(2044)); //$NON-NLS-1$
		// With no stored stack, the session keeps the stack it already had.
		if (raw != null)
		{
			set.setStack(readStack(raw));
		}

		/* pending current item */
		if (table.containsKey(Strings.get(2047))) //$NON-NLS-1$
		{
			final String pendingFlag = Strings.get(2045); //$NON-NLS-1$
			// The current item is only recreated when this flag is set. Because the same flag is
			// read again below, cacheable is always true here.
			if (isEnabled(table, pendingFlag))
			{
				final ConfigOptions item = getOrCreateRecord();
				item.setBody(getBytes(table, Strings.get(2047))); //$NON-NLS-1$
				item.setPayload(getBytes(table, Strings.get(2048))); //$NON-NLS-1$
				item.setCacheable(isEnabled(table, pendingFlag));
				set.setTimeout(getInt(table, Strings.get(2049)), true); //$NON-NLS-1$
			}
		}

		/* serialized entries */
		final int total = getInt(table, Strings.get(2039)); //$NON-NLS-1$

		// Every index up to the stored count is visited. Entries whose verbose flag is not set, or
		// that lack a profile name, are never added.
		for (int index = 0; index < total; index++)
		{
			final ConfigOptions record = new ConfigOptions();
			final String prefix = Strings.get(2050) + index; //$NON-NLS-1$

			record.setVerbose(isEnabled(table, prefix + Strings.get(2051))); //$NON-NLS-1$
			if (record.isVerbose())
			{
				record.setProfileName(getString(table, prefix + Strings.get(2052))); //$NON-NLS-1$
				record.setBody(getBytes(table, prefix + Strings.get(2053))); //$NON-NLS-1$
				record.setPayload(getBytes(table, prefix + Strings.get(2054))); //$NON-NLS-1$
				record.setTag(getString(table, prefix + Strings.get(2055))); //$NON-NLS-1$
				record.setEndpointUrl(getString(table, prefix + Strings.get(2056))); //$NON-NLS-1$
				record.setDefaultLabel(getString(table, prefix + Strings.get(2057))); //$NON-NLS-1$
				record.setCacheable(isEnabled(table, prefix + Strings.get(2058))); //$NON-NLS-1$
				record.setReady(isEnabled(table, prefix + Strings.get(2059))); //$NON-NLS-1$
				record.setDebug(isEnabled(table, prefix + Strings.get(2060))); //$NON-NLS-1$
				record.setFallbackLabel(getString(table, prefix + Strings.get(2061))); //$NON-NLS-1$
				record.setRetryCount(getInt(table, prefix + Strings.get(2062))); //$NON-NLS-1$
				int timeout = getInt(table, prefix + Strings.get(2063)); //$NON-NLS-1$
				// A stored timeout of 0 is read back as 3.
				if (timeout == 0)
				{
					timeout = 3;
				}
				record.setTimeoutSeconds(timeout);
				if (record.getProfileName() != null)
				{
					set.addEntry(record);
				}
			}
		}
	}

	/**
	 * Persists a snapshot of the in-memory session.
	 */
	private void saveState(NotificationSession set) throws ActivationException
	{
		// Every number and boolean is written as value plus this string, and restoreState must
		// parse that same form back.
		final String keyRetries = Strings.get(2036); //$NON-NLS-1$
		final String valueRetries = set.getRetries() + keyRetries;
		writeIfNotEmpty(Strings.get(2037), valueRetries); //$NON-NLS-1$

		final String valueLevel = set.getLevel() + keyRetries;
		writeIfNotEmpty(Strings.get(2038), valueLevel); //$NON-NLS-1$

		/* number of entries */
		final int queue = set.getEntries().size();
		final String keyLen = queue + keyRetries;
		writeIfNotEmpty(Strings.get(2039), keyLen); //$NON-NLS-1$

		final String valueTitle = set.getTitle();
		writeIfNotEmpty(Strings.get(2040), valueTitle); //$NON-NLS-1$

		final String keyFlag = set.isEnabled() + keyRetries;
		writeIfNotEmpty(Strings.get(2041), keyFlag); //$NON-NLS-1$

		final String valueTimeout = set.getTimeout(false) + keyRetries;
		writeIfNotEmpty(Strings.get(2042), valueTimeout); //$NON-NLS-1$

		final String valueLabel = set.getLabel();
		writeIfNotEmpty(Strings.get(2043), valueLabel); //$NON-NLS-1$

		/* notification stack */
		final byte[] stack = set.getStack().toByteArray();
		writeIfPresent(Strings.get(2044), stack); //$NON-NLS-1$

		/* session/current fields */
		if (set.isFinished())
		{
			writeIfNotEmpty(Strings.get(2045), Strings.get(2046)); //$NON-NLS-1$
			set.setFinished(false);
		}
		else if (set.getCurrent() != null)
		{
			final ConfigOptions item = set.getCurrent();
			final byte[] body = item.getBody();
			writeIfPresent(Strings.get(2047), body); //$NON-NLS-1$

			final byte[] payload = item.getPayload();
			writeIfPresent(Strings.get(2048), payload); //$NON-NLS-1$

			final String cacheKey = Strings.get(2045); //$NON-NLS-1$
			writeIfNotEmpty(cacheKey, item.isCacheable() + keyRetries);

			final String timeoutKey = Strings.get(2049); //$NON-NLS-1$
			final String timeout = set.getTimeout(true) + keyRetries;
			writeIfNotEmpty(timeoutKey, timeout);
		}

		/* stored entries */
		final String keyEntries = Strings.get(2050); //$NON-NLS-1$
		for (int i = 0; i < queue; i++)
		{
			final ConfigOptions entry = set.getEntries().get(i);
			final String keyEntry = keyEntries + i;

			writeIfNotEmpty(keyEntry + Strings.get(2051), entry.isVerbose() + keyRetries); //$NON-NLS-1$

			// The verbose flag is written for every entry, but the other fields only when a
			// profile name exists. restoreState drops entries without one.
			if (entry.getProfileName() != null)
			{
				writeIfNotEmpty(keyEntry + Strings.get(2052), entry.getProfileName()); //$NON-NLS-1$

				writeIfPresent(keyEntry + Strings.get(2053), entry.getBody()); //$NON-NLS-1$

				writeIfPresent(keyEntry + Strings.get(2054), entry.getPayload()); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2055), entry.getTag()); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2056), entry.getEndpointUrl()); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2057), entry.getDefaultLabel()); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2058), entry.isCacheable() + keyRetries); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2059), entry.isReady() + keyRetries); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2060), entry.isDebug() + keyRetries); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2061), entry.getFallbackLabel()); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2062), entry.getRetryCount() + keyRetries); //$NON-NLS-1$

				writeIfNotEmpty(keyEntry + Strings.get(2063), entry.getTimeoutSeconds() + keyRetries); //$NON-NLS-1$
			}
		}

		/* remove entries stored under the first unused index */
		final Hashtable<String, Object> table = readAll();
		// Only keys starting with the first unused index are removed. When the queue shrinks from
		// 4 to 2, keys under index 2 are deleted, and so are keys under 20, 21 and so on, because
		// they share the prefix. Index 3 stays stored, but restore never reads past the stored
		// count.
		for (final String name : table.keySet())
		{
			if (name.startsWith(keyEntries + queue))
			{
				deleteEntry(name);
			}
		}
	}

	private byte[] getBytes(final Hashtable<String, Object> input, final String key)
	{
		// An absent key gives null; a value of any other type throws ClassCastException.
		return (byte []) input.get(key);
	}

	/**
	 * Returns the fallback message for the item currently active in the setup
	 * flow.
	 * 
	 * @return fallback message, or {@code null}
	 */
	public static DigipassMessage currentSession()
	{
		final ConfigOptions option = SetupFlowController.getInstance().getCurrentItem();
		return fallbackSession(option);
	}

	private static DigipassMessage fallbackSession(ConfigOptions option)
	{
		DigipassMessage session;
		// As sessionFor, but anything without both body and payload falls back to the stored next challenge.
		if (option != null && option.getBody() != null && option.getPayload() != null)
		{
			session = new DigipassMessage(option);
		}
		else
		{
			final String nextChallenge = CatalogLoader.activeBundle().getStorage().getNextChallenge();
			if (nextChallenge != null)
			{
				session = new DigipassMessage(CryptoUtil.decode(nextChallenge));
			}
			else
			{
				session = null;
			}
		}
		return session;
	}

	/**
	 * Tests whether the mapped value matches the flag literal.
	 */
	private boolean isEnabled(final Hashtable<String, Object> input, final String key)
	{
		final Object input1 = input.get(key);
		// An absent key or any other value counts as false. saveState writes a flag as its value
		// followed by Strings.get(2036).
		return (true + Strings.get(2036)).equals(input1); //$NON-NLS-1$
	}

	/**
	 * Retrieves a string field from the serialized table.
	 */
	private String getString(final Hashtable<String, Object> table, final String key)
	{
		final Object value = table.get(key);
		return (String) value;
	}

	/**
	 * Removes the provided record and persists the session when it is no
	 * longer usable.
	 */
	private void storeRecord(ConfigOptions record) throws ActivationException
	{
		try
		{
			// A non-cacheable record is always dropped. A cacheable one is dropped only when it
			// has no session, its session is format zero or four, or the format-two rule applies.
			// Otherwise it stays queued and nothing is persisted.
			if (!record.isCacheable())
			{
				recordSet.removeEntry(record);
				persist();
			}
			else
			{
				
				DigipassMessage session = sessionFor(record);
				if (!record.isEnabled() && session != null && session.isFormatTwo() && !RuleChecks.hasWaiting())
				{
					recordSet.removeEntry(record);
					persist();
				}
				else if (session == null)
				{
					recordSet.removeEntry(record);
					persist();
				}
				else if (session.isFormatZero())
				{
					recordSet.removeEntry(record);
					persist();
				}
				else if (session.isFormatFour())
				{
					recordSet.removeEntry(record);
					persist();
				}
			}
		}
		catch (final Exception e)
		{
			// Any failure in the try, including one from persist, drops the record and persists
			// again. A failure on this second persist propagates.
			recordSet.removeEntry(record);
			persist();
		}
	}

	/**
	 * Reads an integer field with a default when the key is absent.
	 */
	private int getInt(Hashtable<String, Object> input, String key)
	{
		final String input1 = (String) input.get(key);
		// Only an absent key uses the default text; a non-String value throws ClassCastException.
		// saveState writes a number followed by Strings.get(2036), which is dropped here.
		return Integer.parseInt(input1 == null ? Strings.get(2092)
				: input1.substring(0, input1.length() - Strings.get(2036).length())); //$NON-NLS-1$
	}

	/**
	 * Finds the stored record whose message carries the given label.
	 * 
	 * @param profileName label to look for
	 */
	protected static ConfigOptions findRecordByName(final String profileName)
	{
	
		DigipassMessage digipassMessage;
		final List<ConfigOptions> list = getInstance().getRecordSet().getEntries();
		ConfigOptions record = null;
		// Matching is on the message label, not on the profile name, and the first match wins.
		// profileName must not be null.
		for (int i = 0; record == null && i < list.size(); i++)
		{
			digipassMessage = sessionFor(list.get(i));
			if (digipassMessage != null && profileName.equals(digipassMessage.getLabel()))
				record = list.get(i);
		}
		return record;
	}

	public static SyncManager getInstance()
	{
		final SyncManager persistence2 = instance;
		if (persistence2 == null)
		{
			throw new IllegalStateException(Strings.get(2091)); //$NON-NLS-1$
		}
		return persistence2;
	}

	public static DigipassMessage currentSessionOrDefault()
	{
		final ConfigOptions option;
		// When the rule allows it, the first queued entry stands in for a missing current item.
		if (RuleChecks.areAllReady())
		{
			ConfigOptions option1 = SetupFlowController.getInstance().getCurrentItem();
			if (option1 == null && getInstance().getRecordSet().getEntries().size() > 0)
			{
				option1 = getInstance().getRecordSet().getEntries().get(0);
			}
			option = option1;
		}
		else
		{
			option = SetupFlowController.getInstance().getCurrentItem();
		}
		return sessionFor(option);
	}

	/**
	 * Iterates through pending records, ensuring the queue reflects the latest
	 * state.
	 *
	 * @throws ActivationException
	 *             if persistence fails
	 */
	public void flushPending() throws ActivationException
	{
		// The loop runs backwards because storeRecord may remove the entry, and that must not
		// shift entries not yet visited. Each removal persists on its own.
		for (int index = recordSet.getEntries().size() - 1; index >= 0; index--)
		{
			final ConfigOptions record = recordSet.getEntries().get(index);
			storeRecord(record);
		}
		/* Update the current */
		if (recordSet.getCurrent() != null)
		{
			// The current item is handled after the whole queue.
			storeRecord(recordSet.getCurrent());
		}
	}

	/**
	 * Persists the in-memory snapshot.
	 */
	public void persist() throws ActivationException
	{
		try
		{
			// The key is obtained before any field is written, so a failure there writes nothing.
			// commitKey runs only after the full snapshot is saved.
			final String nextKey = CipherService.getInstance().keyFor(5) + currentKeySuffix();
			saveState(recordSet);
			commitKey(nextKey);
		}
		catch (final Exception e)
		{
			reportError(e);
		}
	}

	public ConfigOptions getOrCreateRecord()
	{
		// Created lazily, enabled, with a fixed profile name, and reused until replaced.
		if (recordSet.getCurrent() == null)
		{
			final ConfigOptions record = new ConfigOptions();
			record.setProfileName(Strings.get(2093)); //$NON-NLS-1$
			record.setEnabled(true);
			recordSet.setCurrent(record);
		}
		return recordSet.getCurrent();
	}

	/**
	 * Loads persisted state, falling back to older storage keys or default
	 * values when nothing is found.
	 */
	public void synchronize() throws ActivationException
	{
		final String keyTries = Strings.get(2094); //$NON-NLS-1$

		try
		{
			// Cleared first so that restoreState appends to an empty queue instead of duplicating
			// entries.
			recordSet.getEntries().clear();

			final String key = CipherService.getInstance().keyFor(5) + currentKeySuffix(); 
			// Each readAll here follows a writeValue of the key to read under, so that order must
			// be kept.
			writeValue(keyTries, key);
			Hashtable<String, Object> input = readAll();
			if (!input.isEmpty())
			{
				restoreState(input, recordSet);
			}
			else
			{
				// With migration off and nothing stored, the queue is simply left empty.
				if (CatalogLoader.activeBundle().getCatalog().isMigrationEnabled())
				{
					// See if data is stored under an older key
					final String oldKey5 = CipherService.getInstance().keyFor(4); 
					// A null older key skips the read, so input stays empty and the next fallback
					// runs.
					if (oldKey5 != null)
					{
						writeValue(Strings.get(2095), oldKey5 + currentKeySuffix()); //$NON-NLS-1$
						input = readAll();
					}

					if (!input.isEmpty())
					{
						// Move the data to the current key
						restoreState(input, recordSet);
						// Migrated data resets retries to 5. It is written under the current key
						// before the old key is cleared, so a failed persist keeps the old copy.
						recordSet.setRetries(5);
						writeValue(keyTries, key);
						persist();
						clearKey(Strings.get(2095)); //$NON-NLS-1$
					}
					else
					{
						final String oldKey6 = CipherService.getInstance().keyFor(3);
						if (oldKey6 != null)
						{
							writeValue(Strings.get(2096), oldKey6 + currentKeySuffix()); //$NON-NLS-1$
							input = readAll();
						}

						if (!input.isEmpty())
						{
							// Move the data to the current key
							restoreState(input, recordSet);
							recordSet.setRetries(5);
							writeValue(keyTries, key);
							persist();
							clearKey(Strings.get(2096)); //$NON-NLS-1$
						}
						else
						{
							// Restore default values
							SessionHandler.getInstance().restoreState(recordSet);
							// Defaults are persisted before the session is opened and closed.
							recordSet.setRetries(5);

							writeValue(keyTries, key);
							persist();

							// Open a new session
							SessionHandler.getInstance().open();
							// Close the session
							SessionHandler.getInstance().close();
						}

					}
				}
			}
		}
		catch (final Exception e)
		{
			reportError(e);
		}
	}

	public NotificationSession getRecordSet()
	{
		return recordSet;
	}

	/**
	 * Removes the entry identified by the provided key.
	 */
	public abstract void deleteEntry(String key) throws ActivationException;

	/**
	 * Deletes a stored value.
	 */
	public abstract void clearKey(String key) throws ActivationException;

	/**
	 * Persists a string value.
	 */
	public abstract void writeValue(String key, String value) throws ActivationException, CryptoException2;

	/**
	 * Persists raw bytes.
	 */
	public abstract void writeBytes(String key, byte[] value) throws ActivationException;

	/**
	 * persist calls this with the current key only after every field has been written.
	 */
	public abstract void commitKey(String key) throws ActivationException;

	public abstract void writeText(String key, String value) throws ActivationException;

	/**
	 * Reads all stored keys.
	 */
	public abstract Hashtable<String, Object> readAll() throws ActivationException;

	/**
	 * Appended to each key from CipherService.keyFor before that key is used.
	 */
	public abstract String currentKeySuffix() throws ActivationException;
}
