package app.core;

/**
 * Holds no state; the constructor only invokes Object's constructor.
 */
public class EmptyHolder2
{
    public EmptyHolder2()
    {
        super();
    }
}
