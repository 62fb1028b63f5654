/*
 * Keeps a curve point's encoding and decodes it on demand. getPoint decodes the bytes held in the
 * stored encoding with the curve, normalizes the point and caches it. It does this under the
 * object's lock, so concurrent first calls decode only once.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.o;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.w0;

public class CurvePointEncoding extends m
{
    private final o encodedPoint;

    private ECCurve curve;
    private ECPoint cachedPoint;

    public CurvePointEncoding(ECCurve curve, byte[] data)
    {
        this.curve = curve;
        // The incoming bytes pass through HashUtil.copy before being wrapped.
        this.encodedPoint = new w0(
                HashUtil.copy(data));
    }

    public synchronized ECPoint getPoint()
    {
        if (cachedPoint == null)
        {
            cachedPoint = curve.decodePoint(encodedPoint.g()).normalize();
        }

        return cachedPoint;
    }

    @Override
    public s toASN1Primitive()
    {
        return encodedPoint;
    }

    public CurvePointEncoding(ECCurve curve, o obj)
    {
        this(curve, obj.g());
    }
}
