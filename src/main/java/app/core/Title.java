package app.core;

/**
 * The heading of a screen definition.
 */
public class Title extends DetailedException {

    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
