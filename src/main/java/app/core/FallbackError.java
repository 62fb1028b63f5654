/*
 * Preset exception that uses the same text for both constructor arguments and adds one fixed
 * detail.
 */
package app.core;

public class FallbackError extends DetailedException
{
    public FallbackError()
    {
        super(Strings.text(374), Strings.text(374));
        this.addDetail(Strings.text(375), Strings.text(376));
    }
}
