/*
 * Holds a prime, an order, two points, the a and b coefficients and an int taken from hf. Both
 * points are checked to be two non-null coordinates before any field is set. Getters cover every
 * field except n.
 */
package app.core;

import java.math.BigInteger;

public class CurveParams {
    protected final BigInteger p;
    protected final BigInteger n;
    protected final BigInteger gx;
    protected final BigInteger gy;
    protected final BigInteger hx;
    protected final BigInteger hy;
    protected final int h;
    protected final BigInteger a;
    protected final BigInteger b;

    public CurveParams(BigInteger p, BigInteger n, BigInteger[] g,
                         BigInteger[] h, BigInteger a,
                         BigInteger b, int hf) {
        checkPoint(g, Strings.get(761));
        checkPoint(h, Strings.get(762));
        this.p = p;
        this.n = n;
        this.gx = g[0];
        this.gy = g[1];
        this.hx = h[0];
        this.hy = h[1];
        this.a = a;
        this.b = b;
        // hf, not the h array, becomes the int field h.
        this.h = hf;

    }

    /**
     * Rejects null, wrong-length or half-null coordinate pairs, with the point's name placed
     * inside the message.
     */
    private static void checkPoint(BigInteger[] point, String name)  {
        if (point == null || point.length != 2 || point[0] == null || point[1] == null) {
            throw new IllegalArgumentException(Strings.get(763) + name + Strings.get(764));
        }
    }

    public int getH() {
        return h;
    }

    public BigInteger getHy() {
        return hy;
    }

    public BigInteger getB() {
        return b;
    }

    public BigInteger getGy() {
        return gy;
    }

    public BigInteger getHx() {
        return hx;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getA() {
        return a;
    }

    public BigInteger getGx() {
        return gx;
    }
}
