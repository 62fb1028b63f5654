package core;

import app.core.BitMatrix;

/**
 * A white-box bit matrix (input or output encoding) as KeyTableLoader caches it: a BitMatrix.
 */
public class LookupTable extends BitMatrix {

    public LookupTable(int rows, int cols) {
        super(rows, cols);
    }
}
