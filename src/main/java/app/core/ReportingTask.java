package app.core;

import java.util.Hashtable;

/**
 * {@link ReportingTask} looks up a record for a session and reports it to the server,
 * retrying with a doubled delay when it fails.
 *
 * - constructor receives {@link ConfigOptions} instance, name of the record, and retry delay
 */
public class ReportingTask extends BaseTask
{
    private ConfigOptions session;      // configuration whose record is reported
    private String name;                // record name to look up
    private int retryDelayMs;           // retry delay (milliseconds)
    private String token;               // value returned by the server

    /**
     * ReportingTask constructor
     * @param session - {@link ConfigOptions} instance
     * @param name - record name to look up
     * @param retryDelayMs - retry delay (milliseconds)
     */
    public ReportingTask(ConfigOptions session, String name, int retryDelayMs)
    {
        this.session = session;
        this.name = name;
        this.retryDelayMs = retryDelayMs;
    }

    @Override
    public void onFailure(Throwable e)
    {
        retryWithDelay();
    }

    /**
     * If no record is found, nothing is sent and token keeps its previous value, which is null on
     * a fresh task.
     */
    @Override
    protected void perform() throws ActivationException
    {
        ParsedField resource = CipherOps.lookupRecord(session, name);
        if (resource != null)
        {
            ActivationResult request = CatalogLoader.activeBundle().hasOverride().getSessionConfig().getResponseHeaders().build();
            DigipassMessage digipass = SyncManager.sessionFor(session);
            StringUtil.replaceUrlParam(request, Strings.text(1301), resource.value);
            StringUtil.replaceUrlParam(request, Strings.text(1302), digipass.getLabel());
            StringUtil.replaceUrlParam(request, Strings.text(1303), String.valueOf(digipass.getSubtype()));
            if (session.getTag() != null)
            {
                // Only the first two parts of the split tag are used. Any further parts are
                // ignored.
                final String[] splitTag = session.getTag().split(Strings.text(1304));
                if (splitTag.length > 1)
                {
                    StringUtil.replaceUrlParam(request, Strings.text(1305), splitTag[0]);
                    StringUtil.replaceUrlParam(request, Strings.text(1306), splitTag[1]);
                }
                else
                {
                    StringUtil.replaceUrlParam(request, Strings.text(1305), splitTag[0]);
                }
            }
            LogState remoteCall = CatalogLoader.activeBundle().hasOverride();
            Hashtable response = RemoteCall.getInstance().execute(request, remoteCall);
            // A null response clears the token, so verify then does nothing.
            if (response != null)
            {
                token = (String)response.get(Strings.text(1307));
            }
            else
            {
                token = null;
            }
        }
    }

    /**
     * Sleeps on the calling thread and ignores interruption. While not cancelled, it schedules a
     * fresh task with twice the delay, with no retry limit, e.g. 1000, 2000, 4000 ms.
     */
    protected void retryWithDelay()
    {
        try
        {
            Thread.sleep(retryDelayMs);
        }
        catch (InterruptedException ie)
        {
        }
        if (!isCancelled())
        {
            new ReportingTask(session, name, this.retryDelayMs * 2).run(ReportingTask.class.getName(), null, null);
        }
    }

    @Override
    protected void verify() throws ActivationException
    {
        // The name is stored as the fallback label and persisted only when the server token equals
        // the expected constant.
        if (token != null)
        {
            if (Strings.text(1308).equals(token))
            {
                session.setFallbackLabel(name);
                SyncManager.getInstance().persist();
            }
        }
    }
}
