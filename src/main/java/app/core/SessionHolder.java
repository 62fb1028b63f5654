package app.core;

public class SessionHolder
extends Element2
{
    /**
     * Each holder creates its own ActivationResult, and getSession returns that same instance.
     */
    private ActivationResult session = new ActivationResult();

    public SessionHolder()
    {
        super(Strings.get(1662));
    }

    public ActivationResult getSession()
    {
        return this.session;
    }
}
