package app.core;

/**
 * Title and second text both come from entry 393; the text comes before the two labels.
 */
public class SettingsMenu extends DetailedException
{
    public SettingsMenu()
    {
        super(Strings.get(393), Strings.get(393));
        addText(Strings.get(394), Strings.get(395));
        addLabel(Strings.get(396), Strings.get(397));
        addLabel(Strings.get(398), Strings.get(399));
    }
}
