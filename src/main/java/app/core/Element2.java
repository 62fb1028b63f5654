package app.core;

/**
 * A named element of the configuration document (a screen definition).
 */
public class Element2 extends DetailedException {

    public Element2(String name) {
        super(name);
    }
}
