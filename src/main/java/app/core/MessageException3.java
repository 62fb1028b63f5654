package app.core;

/**
 * Carries only a message string; this constructor attaches no cause.
 */
public class MessageException3
        extends AppException
{
    public MessageException3(String message)
    {
        super(message);
    }
}
