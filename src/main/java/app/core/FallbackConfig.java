/*
 * Describes itself at construction from numbered Strings lookups: one string serves as both super
 * arguments, followed by four entries (the last with three parts), four options that each use one
 * string as both key and value, and one toggle.
 */
package app.core;

public class FallbackConfig extends DetailedException {
    public FallbackConfig() {
        super(Strings.getString(584), Strings.getString(584));
        addEntry(Strings.getString(585), Strings.getString(586));
        addEntry(Strings.getString(587), Strings.getString(588));
        addEntry(Strings.getString(589), Strings.getString(590));
        addEntry(Strings.getString(591), Strings.getString(592), Strings.getString(593));
        String hint = Strings.getString(594);
        addOption(hint, hint);
        String unit = Strings.getString(595);
        addOption(unit, unit);
        String code = Strings.getString(596);
        addOption(code, code);
        String text = Strings.getString(597);
        addOption(text, text);
        addToggle(Strings.getString(598), Strings.getString(599));
    }
}
