package app.core;

/**
 *
 * Generic exception class
 */
public class CodedException2 extends Exception
{
	private int code;
	/**
	 * Keeps its own cause for getCause. Nothing is passed to the Exception constructor, so
	 * getMessage is null.
	 */
	private Throwable cause;
	
	protected CodedException2(int errCode, Throwable cause)
	{
		this.code = errCode;
		this.cause = cause;
	}
	
	protected CodedException2(int errCode)
	{
		this(errCode, null);
	}
	
	/**
	 * Returns the error code
	 * @return the error code;
	 */
	public int getCode()
	{
		return code;
	}

	@Override
	public Throwable getCause() {
		return this.cause;
	}
	
	
}
