package app.core;

import java.util.ArrayList;

/**
 * A list of configuration values.
 */
public class Collection2 extends ArrayList<ActivationResult> {

    public Collection2 getItems() {
        return this;
    }
}
