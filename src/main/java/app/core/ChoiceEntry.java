package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the pages section with a list of choices.
 */
public class ChoiceEntry extends DetailedException {
    private final List<ActivationResult> values = new ArrayList<ActivationResult>();

    public List<ActivationResult> getValues() {
        return values;
    }
}
