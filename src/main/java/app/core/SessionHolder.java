package app.core;

public class SessionHolder
extends Element2
{
    /**
     * Each holder creates its own Request, and getSession returns that same instance.
     */
    private Request session = new Request();

    public SessionHolder()
    {
        super(Strings.get(1662));
    }

    public Request getSession()
    {
        return this.session;
    }
}
