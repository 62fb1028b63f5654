/*
 * Immutable pair of a name string and a value string, both fixed at construction and not checked
 * for null.
 */
package app.core;

public class NameValuePair
{
	private final String name;
	private final String value;
	
	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}
	
	public String getValue()
	{
		return value;
	}	
}
