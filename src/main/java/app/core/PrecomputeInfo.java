/*
 * Holds precomputed points: a table, a negated table and a doubled point, all null until set.
 * Setters store the array reference they are given and getters return it, so callers share the
 * same arrays.
 */
package app.core;

public class PrecomputeInfo implements Precomputation {
    protected ECPoint[] preComp = null;
    protected ECPoint[] preCompNeg = null;
    protected ECPoint twice = null;

    public void setTwice(ECPoint b) {
        this.twice = b;
    }

    public void setPreComp(ECPoint[] preCompRight) {
        this.preComp = preCompRight;
    }

    public ECPoint[] getPreCompNeg() {
        return this.preCompNeg;
    }

    public ECPoint getTwice() {
        return this.twice;
    }

    public void setPreCompNeg(ECPoint[] preCompNegRight) {
        this.preCompNeg = preCompNegRight;
    }

    public ECPoint[] getPreComp() {
        return this.preComp;
    }
}
