/*
 * Holds key generation parameters that are read back through getters and never changed: a curve
 * domain, a strength handed to the superclass, and compressed and checked flags. The two shorter
 * constructors chain down to the full one, defaulting compressed and then checked to false.
 */
package app.core;

public class KeyGenSpec extends SizedSpec
{
    private final CurveDomain curve;
    private final boolean compressed;
    private final boolean checked;

    public KeyGenSpec(CurveDomain curve, int strength, boolean compressed, boolean checked)
    {
        super(strength);

        this.curve = curve;
        this.compressed = compressed;
        this.checked = checked;
    }

    public CurveDomain getCurve()
    {
        return curve;
    }

    public boolean isCompressed()
    {
        return compressed;
    }

    public boolean getChecked()
    {
        return checked;
    }

    public KeyGenSpec(CurveDomain curve, int strength,
                      boolean compressed)
    {
        this(curve, strength, compressed, false);
    }

    public KeyGenSpec(CurveDomain curve, int strength)
    {
        this(curve, strength, false);
    }
}
