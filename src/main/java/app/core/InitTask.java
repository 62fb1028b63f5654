package app.core;

/**
 * Automatic time synchronisation (settings command 16): one call to the server, whose answer
 * carries its time (RemoteCall stores the offset), then back to the settings.
 */
public class InitTask extends BaseTask {

    public InitTask(AppContext2 view) {
        this.context = view;
    }

    @Override
    protected void perform() throws ActivationException {
        DetailedException page = CatalogLoader.activeBundle().getDevice().getTimerPage();
        RemoteCall.getInstance().execute(new ActivationResult(), page);
    }

    @Override
    protected void verify() throws ActivationException {
        context.show(PageBuilder.buildAllItemsPage());
    }
}
