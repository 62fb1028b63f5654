/*
 * Named key holding a public value and a type as given, plus a private value created under
 * privateName and filled from one read of valueSource at construction.
 */
package app.core;

public class KeyEntry implements NamedKey {
    private final String name;
    private final Keyed privateValue;
    private final Keyed publicValue;
    private final String type;

    public KeyEntry(String name, Keyed publicValue, String type, ValueSource valueSource, String privateName) {
        this.name = name;
        this.publicValue = publicValue;
        this.type = type;
        this.privateValue = new Keyed(privateName);
        this.privateValue.setValue(valueSource.getValue());
    }

    public Keyed getPublicValue() {
        return this.publicValue;
    }

    public String getType() {
        return this.type;
    }

    public Keyed getPrivateValue() {
        return this.privateValue;
    }

    public String getName() {
        return this.name;
    }
}
