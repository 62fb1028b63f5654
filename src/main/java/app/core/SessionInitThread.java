/*
 * Thread body that builds a TransactionController for the active bundle's selected account and the
 * manager's view, stores it as the manager's current step and executes it on this thread.
 */
package app.core;

/**
 * Thread that starts a transaction controller for the selected account.
 */
public class SessionInitThread extends Thread {

    final SetupFlowController manager;

    SessionInitThread(SetupFlowController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AppContext ci = (AppContext) CatalogLoader.activeBundle().getAccountSet().getAccounts().get(CatalogLoader.activeBundle().getAccountSet().getIndex());
        manager.currentStep = new TransactionController(ci, manager.view);
        manager.getCurrentStep().execute();
    }
}
