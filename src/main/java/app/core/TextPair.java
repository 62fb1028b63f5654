package app.core;

/**
 * Pairs two tagged values, either of which may be null.
 */
public class TextPair
{
    private Tagged first;
    private Tagged second;

    public TextPair(Tagged first, Tagged second)
    {
        this.first = first;
        this.second = second;
    }

    public Tagged getFirst()
    {
        return first;
    }

    public Tagged getSecond()
    {
        return second;
    }

    /**
     * A null side prints as Strings.get(400), and the separator is added only when the second part
     * is non-empty.
     */
    @Override
    public String toString()
    {
        String s1 = first != null ? first.toString() : Strings.get(400);
        String s2 = second != null ? second.toString() : Strings.get(400);

        return s2.length() != 0 ? s1 + Strings.get(401) + s2 : s1;
    }
}
