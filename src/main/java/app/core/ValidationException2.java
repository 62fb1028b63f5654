package app.core;

public class ValidationException2
extends NamedHolder
{
    /**
     * Passes the name to NamedHolder and adds no state of its own.
     */
    public ValidationException2(String name)
    {
        super(name);
    }
}
