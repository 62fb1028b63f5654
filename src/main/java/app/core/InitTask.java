package app.core;

/**
 * Automatic time synchronisation (settings command 16): the request of its settings page goes to
 * the server, whose answer carries its time (RemoteCall stores the offset), then back to the
 * settings.
 */
public class InitTask extends BaseTask {

    public InitTask(AppContext2 view) {
        this.context = view;
    }

    @Override
    protected void perform() throws ActivationException {
        PairEntry page = CatalogLoader.activeBundle().getDevice().getInfoScreen();
        RemoteCall.getInstance().execute(page.getValues().get(0).build(), page);
    }

    @Override
    protected void verify() throws ActivationException {
        context.show(PageBuilder.buildAllItemsPage());
    }
}
