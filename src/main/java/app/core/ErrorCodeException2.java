package app.core;

/**
 * Exception carrying an error code, a data block and an additional message.
 *
 */
public class ErrorCodeException2 extends DataException2 {

	private String message;

	/**
	 * Separate from getMessage(). It stays null unless the five-argument constructor was used.
	 */
	public String getMessageText() {
		return message;
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 */
	public ErrorCodeException2(int errorCode) {
		super(errorCode);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param cause a root cause to wrap.
	 */
	public ErrorCodeException2(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param dataLength the value stored along with the data.
	 * @param data the raw data.
	 * @param extra the extra information.
	 * @param message the additional message.
	 */
	public ErrorCodeException2(int errorCode, int dataLength, byte[] data, int extra, String message) {
		// Only this constructor sets message.
		super(errorCode, dataLength, data, extra);
		this.message = message;
	}
}
