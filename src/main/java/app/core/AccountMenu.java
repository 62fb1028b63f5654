package app.core;

/**
 * Each key gets its text first; the keys are then registered in that same order.
 */
public class AccountMenu extends DetailedException
{
    public AccountMenu()
    {
        super(Strings.get(439), Strings.get(439));

        String close = Strings.get(440);
        addText(close, Strings.get(441));
        String later = Strings.get(442);
        addText(later, Strings.get(443));
        String clear = Strings.get(444);
        addText(clear, Strings.get(445));
        String force = Strings.get(446);
        addText(force, Strings.get(447));
        String reset = Strings.get(448);
        addText(reset, Strings.get(449));
        String lock = Strings.get(450);
        addText(lock, Strings.get(451));
        String wipe = Strings.get(452);
        addText(wipe, Strings.get(453));
        register(close);
        register(later);
        register(clear);
        register(force);
        register(reset);
        register(lock);
        register(wipe);
    }
}
