package app.core;

/**
 * A help page of the configuration document: a screen definition with no state of its own.
 */
class Placeholder extends DetailedException {

    /** The page's texts, which buildIndexedPage shows one a row. */
    Placeholder getChoices() {
        return this;
    }

    java.util.List<Keyed> getValues() {
        return getTexts();
    }
}
