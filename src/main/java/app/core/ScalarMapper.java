/*
 * Maps a point by calling scaleCoordinate with a field element fixed at construction.
 */
package app.core;

public class ScalarMapper implements PointMap {
    protected final FieldElement2 field;

    public ScalarMapper(FieldElement2 field) {
        this.field = field;
    }

    @Override
    public ECPoint map(ECPoint point) {
        return point.scaleCoordinate(field);
    }
}
