/*
 * Builds a DetailedException that registers a fixed set of entries, options and toggles from
 * numbered Strings lookups in its constructor. It also carries three boolean flags that start
 * false, plus a Target, a Size and an ActivationOptions instance, each created with the object.
 * setSettings and setOptions take a boolean and forward it to setLogging and setAutoLogin, and
 * isEnabled reports the same flag as isAutoLogin.
 */
package app.core;

public class PolicyConfig extends DetailedException {
    /**
     * All three flags stay false until a setter runs.
     */
    private boolean requireConfirm = false;
    private boolean logging = false;
    private boolean autoLogin = false;
    private Target settings = new Target();
    private Size options = new Size();

    /**
     * Registers ten entries, seven options and thirteen toggles; six of the options use one string
     * as both key and value, two entries share the value string, and two toggles share the caption
     * string.
     */
    public PolicyConfig() {
        super(Strings.getString(527), Strings.getString(528));
        String title = Strings.getString(529);
        addEntry(title, title, Strings.getString(530));
        addEntry(Strings.getString(531), Strings.getString(532), Strings.getString(533));
        addEntry(Strings.getString(534), Strings.getString(535), Strings.getString(536));
        addEntry(Strings.getString(537), Strings.getString(538));
        addEntry(Strings.getString(539), Strings.getString(540));
        String key = Strings.getString(541);
        String value = Strings.getString(542);
        addEntry(key, value);
        addEntry(Strings.getString(543), value);
        addEntry(Strings.getString(544), Strings.getString(545));
        addEntry(Strings.getString(546), Strings.getString(547));
        addEntry(Strings.getString(548), Strings.getString(549));
        addOption(Strings.getString(550), Strings.getString(551));
        String tag = Strings.getString(552);
        addOption(tag, tag);
        String hint = Strings.getString(553);
        addOption(hint, hint);
        String unit = Strings.getString(554);
        addOption(unit, unit);
        String code = Strings.getString(555);
        addOption(code, code);
        String text = Strings.getString(556);
        addOption(text, text);
        String note = Strings.getString(557);
        addOption(note, note);
        addToggle(Strings.getString(558), Strings.getString(559));
        addToggle(Strings.getString(560), Strings.getString(561));
        addToggle(Strings.getString(562), Strings.getString(563));
        addToggle(Strings.getString(564), Strings.getString(565));
        addToggle(Strings.getString(566), Strings.getString(567));
        addToggle(Strings.getString(568), Strings.getString(569));
        addToggle(Strings.getString(570), Strings.getString(571));
        addToggle(Strings.getString(572), Strings.getString(573));
        String label = Strings.getString(574);
        String caption = Strings.getString(575);
        addToggle(label, caption);
        addToggle(Strings.getString(576), caption);
        addToggle(Strings.getString(577), Strings.getString(578));
        addToggle(Strings.getString(579), Strings.getString(580));
        addToggle(Strings.getString(581), Strings.getString(582));
    }

    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }

    public boolean isRequireConfirm() { return this.requireConfirm; }

    /**
     * getSettings and getOptions return the held objects themselves, not copies.
     */
    public Target getSettings() { return this.settings; }

    public void setRequireConfirm(boolean requireConfirm) { this.requireConfirm = requireConfirm; }

    public Size getOptions() { return this.options; }

    public void setLogging(boolean logging) { this.logging = logging; }

    public void setSettings(boolean logging) { setLogging(logging); }

    public void setOptions(boolean autoLogin) { setAutoLogin(autoLogin); }

    public boolean isLogging() { return this.logging; }

    public boolean isAutoLogin() { return this.autoLogin; }

    /** An instance that logs in by itself is in use (enabled), as the licence check reads it. */
    public boolean isEnabled() { return this.autoLogin; }

    // The server request of the view state (two-step activation).
    private final ActivationOptions server = new ActivationOptions();

    /**
     * Returns the same instance on every call, since the field is final and created with the
     * object.
     */
    public ActivationOptions getServer() { return this.server; }
}
