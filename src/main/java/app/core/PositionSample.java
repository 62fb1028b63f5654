package app.core;

public class PositionSample
{
    private double x;
    private double y;
    private double z;
    /**
     * The timestamp is stored, but no getter exposes it.
     */
    private long timestamp;

    public PositionSample(double x, double y, double z, long timestamp)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
    }

    public double getZ()
    {
        return this.z;
    }

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

}
