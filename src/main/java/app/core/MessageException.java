package app.core;

/**
 * Carries only a message; it adds nothing beyond AppException.
 */
public class MessageException extends AppException
{
    public MessageException(String msg)
    {
        super(msg);
    }
}
