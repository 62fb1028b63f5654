package app.core;

public class DefaultHandler extends BaseHandler {

    /**
     * Replaces whatever handler was installed before.
     */
    public static void install() {
        BaseHandler.instance = new DefaultHandler();
    }


    @Override
    public int getPriority() {
        return 12;
    }

    @Override
    public String getName() throws ActivationException {
        return HexOperations.hexOperation(Strings.a(4126),Strings.a(4127));
    }
}
