package app.core;

import java.util.ArrayList;
import java.util.List;

public class NamedEntries
{
	private final String               name;
	private final String               title;
	private final List<NamedEntry> entries;

	/**
	 * Creates a new, empty list of entries.
	 *
	 * @param name the name
	 * @param title the title
	 */
	public NamedEntries(final String name, final String title)
	{
		this.name = name;
		this.title = title;
		this.entries = new ArrayList<>();
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param name the name of the entry
	 */
	public void addEntry(final String name, final int otpType)
	{
		// Each entry keeps a back-reference to this list.
		entries.add(new NamedEntry(this, name, otpType));
	}

	/**
	 * @return the entries
	 */
	public List<NamedEntry> getEntries()
	{
		// The live list is returned, so entries added through it skip addEntry.
		return entries;
	}

	public String getName()
	{
		return name;
	}

}
