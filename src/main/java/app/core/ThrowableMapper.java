/*
 * Singleton function that casts its argument to Throwable and returns the result of
 * ServiceClient.access$3200 for it. A non-Throwable argument fails with a ClassCastException.
 */
package app.core;

public final class ThrowableMapper implements ObjectFunction {

    public static ObjectFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        Throwable thrown = (Throwable) o;
        return ServiceClient.access$3200(thrown);
    }

    private static final ThrowableMapper INSTANCE = new ThrowableMapper();

    private ThrowableMapper() {
    }
}
