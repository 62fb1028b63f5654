package app.core;

/**
 * A tile row of the licence section: a body text and the menu entry leading to it.
 */
public class Tile {
    private final CurveDomain domain = new CurveDomain();
    private final DefaultSettings body = new DefaultSettings();

    public CurveDomain getDomain() {
        return domain;
    }

    public DefaultSettings getBody() {
        return body;
    }
}
