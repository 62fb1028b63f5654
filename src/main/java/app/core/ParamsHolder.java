package app.core;

public class ParamsHolder
{
    /**
     * Starts with the default colour and threshold. getParams returns this live instance.
     */
    private RgbWithAlpha params = new RgbWithAlpha();

    public RgbWithAlpha getParams()
    {
        return this.params;
    }
}
