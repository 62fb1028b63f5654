/*
 * Holds one parsed field's type, label, value, flags, length, hint, error, note and required flag,
 * with no behaviour of its own.
 */
package app.core;

public class ParsedField {
    public byte type;
    public String label;
    public String value;
    public byte flags;
    public byte length;
    public String hint;
    public String error;
    public String note;
    public boolean required;
}
