package app.core;

/**
 * Deletes the current token instance (settings command "delete instance"), then opens the next
 * instance, or the activation when none is left.
 */
public class ExitFlow extends SetupStep {

    public ExitFlow(AppContext2 view) {
        super(view);
    }

    @Override
    public void start() {
        complete();
        SetupFlowController controller = SetupFlowController.getInstance();
        try {
            SyncManager.getInstance().getRecordSet().removeEntry(controller.getCurrentItem());
            SyncManager.getInstance().persist();
            controller.setCurrentItem(null);
            if (SyncManager.getInstance().getRecordSet().getEntries().size() > 0) {
                controller.startLookupDefault();
            } else {
                controller.startWithFlag(false);
            }
        } catch (ActivationException e) {
            view.show(ErrorMapper.map(e));
        }
    }

    @Override
    public void onResult(int code) {
    }
}
