package app.core;

/**
 * Sends a message right away when connected, otherwise queues it.
 */
public class MessageSender
{
    /**
     * Sends the message when connected, or adds it to the queue otherwise.
     * @param coreMessage - the message to send
     * @return false if sending or queueing failed with {@link ErrorCodeException3}, true otherwise
     */
    public static boolean sendOrQueue(String coreMessage)
    {
        // Returns true once the message is sent or queued. Only ErrorCodeException3 maps to false,
        // and every other exception is rethrown to the caller.
        try
        {
            if(CatalogLoader.activeBundle().getSettings().isConnected())
            {
                MessageQueue.send(coreMessage);
            }
            else
            {
                MessageQueue.enqueue(coreMessage);
            }
        }
        catch(Exception expected)
        {
            if (expected instanceof ErrorCodeException3)
            {
                return false;
            }
            throw expected;
        }
        return true;
    }
}
