package app.core;

/**
 * The eight further URL placeholders that RemoteCall.addStaticHeaders blanks; their hidden names
 * are the ids just before RemoteCall's own.
 */
public class ParamNames {
    public static final String[] names = {
        Strings.get(1913), Strings.get(1914), Strings.get(1915), Strings.get(1916),
        Strings.get(1917), Strings.get(1918), Strings.get(1919), Strings.get(1920),
    };
}
