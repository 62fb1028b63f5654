/*
 * Abstract base holding a mutable name, set at construction and replaceable through setName.
 */
package app.core;

public abstract class NamedHolder {
	
	private String name;

	public NamedHolder(String name) {
		super();
		this.name = name;
	}
	
	public void setName(String xmlName) {
		this.name = xmlName;
	}

	public String getName() {
		return this.name;
	}
}
