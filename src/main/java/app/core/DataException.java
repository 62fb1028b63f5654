package app.core;

/**
 * Only the byte[] constructor sets data; the others leave it null.
 */
public class DataException extends Failure
{
    private byte[] data;

    public DataException(int errorCode)
    {
        super(errorCode);
    }

    public DataException(int errorCode, Throwable cause)
    {
        super(errorCode, cause);
    }

    public DataException(int errorCode, byte[] data)
    {
        super(errorCode);
        // The input goes through the SDK helper before it is kept.
        this.data = com.cyvevex.digipass.sdk.obfuscated.e.c(data);
    }
}
