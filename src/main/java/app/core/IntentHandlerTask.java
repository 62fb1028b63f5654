package app.core;

import android.content.Intent;
import android.os.AsyncTask;

public class IntentHandlerTask extends AsyncTask<Intent, Void, Void> {

    final MainActivity host;

    IntentHandlerTask(MainActivity host) {
        this.host = host;
    }

    /**
     * Runs off the UI thread, so errors are shown through showErrorOnUiThread.
     */
    @Override
    protected Void doInBackground(
        Intent... intents
    ) {
        
        try {
            Intent intent = intents[0];
            if (EventDispatcher.canHandle(intent)) {
                host.handleIntent(intent);
            } else {
                host.currentState = 0;

                SetupFlowController.getInstance().setView(host);

                String uriString = null;
                if (intent != null)
                    uriString = intent.getDataString();

                // A data URI goes to LaunchHandler. A null intent or empty URI continues with step
                // 18.
                if (!CryptoUtil.isNullOrEmpty(uriString)) {
                    LaunchHandler.handleUri(uriString);
                } else {
                    SetupFlowController.getInstance().handleStep(18);
                }
            }
        }
        catch (CodedException ce) 
        {
            // ignored
        } 
        catch (Exception e) 
        {
            ErrorMessages.showErrorOnUiThread(e);
        }

        // ready is set whether handling succeeded, threw a CodedException or failed otherwise.
        host.ready = true;
        return null;
    }
}
