/*
 * Exception whose message and detail both come from the same resource string.
 */
package app.core;

public class DefaultStorage extends DetailedException {
    public DefaultStorage() {
        super(Resources2.getString(93), Resources2.getString(93));
    }
}
