package app.core;

/**
 * A key/value pair shown as two lines: the key's text and the value in the value style. The two
 * ids name the key and value views for ViewIdBinder.
 */
public class FieldRow implements LayoutItem {

    private final String keyViewId;
    private final Keyed key;
    private final String valueViewId;
    private final FieldSpec valueStyle;
    private final String value;

    public FieldRow(String keyViewId, Keyed key, String valueViewId, FieldSpec valueStyle, String value) {
        this.keyViewId = keyViewId;
        this.key = key;
        this.valueViewId = valueViewId;
        this.valueStyle = valueStyle;
        this.value = value;
    }

    public String getKeyViewId() {
        return keyViewId;
    }

    public Keyed getKey() {
        return key;
    }

    public String getValueViewId() {
        return valueViewId;
    }

    public FieldSpec getValueStyle() {
        return valueStyle;
    }

    public String getValue() {
        return value;
    }
}
