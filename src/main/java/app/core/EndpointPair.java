package app.core;

/**
 * Holds two endpoints as given; either may be null since nothing is checked.
 */
public class EndpointPair
{
    private Endpoint first;
    private Endpoint second;

    public EndpointPair(Endpoint first, Endpoint second)
    {
        this.first = first;
        this.second = second;
    }

    public Endpoint getFirst()
    {
        return first;
    }

    public Endpoint getSecond()
    {
        return second;
    }
}
