/*
 * Server round trip for transactions, run as a BaseTask: perform sends the request and verify acts
 * on the reply. The three-argument constructor sends a report request built from the id. The
 * four-argument one sends an authorisation request that also uses the token. perform stores the
 * reply in results, which verify reads, so verify must run only after perform succeeds. verify
 * shows either an error page, a transaction list or the next setup step, and it sets the
 * TransactionController flags along the way.
 */
package app.core;

import java.util.Hashtable;
import java.util.List;

public class NetworkRequestTask extends BaseTask {

    public NetworkRequestTask(AppContext context, AppContext2 parent, String xmlData) {
        super();

        this.context = parent;
        this.id = xmlData;
        request = context;
        // cached picks which request perform builds; here it is the report request.
        cached = true;
    }

    public NetworkRequestTask(AppContext context, AppContext2 parent, String transactionData, String xmlData) {
        super();

        this.context = parent;
        this.token = transactionData;
        this.id = xmlData;
        request = context;
        cached = false;
    }

    @Override
    protected void perform() throws ActivationException {
        // Set before the call and set back to false at the start of verify.
        TransactionController.retryDisabled = true;

        try {
            ActivationResult passSession = cached ?
                RequestBuilder.buildReportRequest(request, id) :
                RequestBuilder.buildAuthRequest(request, token, id);
            RemoteCall call = RemoteCall.getInstance();
            // results is filled only on success, so a thrown call leaves it null.
            results = call.execute(passSession, request);

        } catch (ActivationException ex) {
            String message = ex.getCode();
            String type = Strings.get(1291);

            // Only one error code clears the current notification. Every ActivationException is
            // rethrown either way.
            if (message.equals(type)) {
                NotificationDispatcher.clearCurrentNotification();
            }
            throw ex;
        }
    }

    @Override
    protected void verify() throws ActivationException {
        TransactionController.retryDisabled = false;

        // A bound request requires an identifier in the reply. Without one, the notification is
        // cleared and the error text is taken from the active label bundle.
        if (request.isBound()) {
            String identifer = (String) results.get(Strings.get(1292));
            if (CryptoUtil.isEmpty(identifer)) {
                NotificationDispatcher.clearCurrentNotification();
                DetailedException bundle = CatalogLoader.activeBundle().getLabels();
                String type = Strings.get(1293);
                Keyed entry = bundle.getEntry(type);
                String message = entry.getText();
                throw new ActivationException(type, message);
            }
        }

        List transactions = (List) results.get(Strings.get(1265));
        try {
            // Validation failure also clears the notification before rethrowing, so no stale
            // notification stays shown.
            RequestBuilder.validateRequest(request, false, transactions);
        } catch (ActivationException ex) {
            NotificationDispatcher.clearCurrentNotification();
            throw ex;
        }

        String statusCode = (String) results.get(Strings.get(1295));
        String statusMessage = (String) results.get(Strings.get(1296));

        // A status code or message means the server reported an error
        if (!CryptoUtil.isEmpty(statusCode) || !CryptoUtil.isEmpty(statusMessage)) {

            StringBuffer statusBuffer = new StringBuffer();
            // Example: code "E1" and message "timeout" give "E1", a newline, the server label text
            // and then "timeout". With only a message, there is no newline.
            if (!CryptoUtil.isEmpty(statusCode)) {
                statusBuffer.append(statusCode);
            }
            if (!CryptoUtil.isEmpty(statusMessage)) {
                if (!CryptoUtil.isEmpty(statusCode)) {
                    statusBuffer.append('\n');
                }
                String serverName = Strings.get(1297);
                Keyed serverLabel = request.getEntry(serverName);
                serverName = serverLabel.getText();
                statusBuffer.append(serverName);
                statusBuffer.append(statusMessage);
            }

            // Even on a server error, a non-empty transaction list is still stored for the
            // session.
            if (transactions != null && !transactions.isEmpty()) {
                ObjectStore.putSessionObject(transactions, ObjectStore.Type.TRANSACTION_LIST,
                    ObjectStore.Origin.SERVER);
            } else {
                NotificationDispatcher.clearCurrentNotification();
            }

            context.show(ErrorMapper.buildErrorPage(statusBuffer.toString()));
            // Set after the error page is shown, so the next failure is skipped.
            TransactionController.skipNextFailure = true;
        } else {

            // With no status, a non-empty list is shown. Otherwise control passes to the setup
            // flow, which gets this view before proceed is called.
            if (transactions != null && !transactions.isEmpty()) {
                ObjectStore.putSessionObject(transactions, ObjectStore.Type.TRANSACTION_LIST,
                    ObjectStore.Origin.SERVER);
                context.show(PageBuilder.buildListPage(request, transactions));
            } else {
                NotificationDispatcher.clearCurrentNotification();
                SetupFlowController.getInstance().attachView(context);
                SetupFlowController.getInstance().proceed();
            }
        }
    }

    private boolean cached;
    private String token;
    private String id;
    private AppContext request;
    private Hashtable<String, Object> results;
}
