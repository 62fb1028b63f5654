package app.core;

/**
 * Entries and messages appear in the order added; 407 and 408 are each shared by two entries.
 */
public class MainMenu extends DetailedException
{
    public MainMenu()
    {
        super(Strings.get(402));
        addEntry(Strings.get(403), Strings.get(404), Strings.get(405));
        addEntry(Strings.get(406), Strings.get(407), Strings.get(408));
        addEntry(Strings.get(409), Strings.get(410), Strings.get(408));
        addEntry(Strings.get(411), Strings.get(412), Strings.get(413));
        addEntry(Strings.get(414), Strings.get(407), Strings.get(415));
        addMessage(Strings.get(416), Strings.get(417));
        addMessage(Strings.get(418), Strings.get(419));
    }
}
