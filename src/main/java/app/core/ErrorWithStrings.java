package app.core;

/**
 * Exception carrying an error code, a data block and two additional strings.
 */
public class ErrorWithStrings extends DataException2 {

	private String first;
	private String second;

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 */
	public ErrorWithStrings(int errorCode) {
		super(errorCode);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param cause a root cause to wrap.
	 */
	public ErrorWithStrings(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param dataLength the value stored along with the data.
	 * @param data the raw data.
	 * @param extra the extra information.
	 * @param first the first string.
	 * @param second the second string.
	 */
	public ErrorWithStrings(int errorCode, int dataLength, byte[] data, int extra, String first, String second) {
		// Only this constructor sets both strings.
		super(errorCode, dataLength, data, extra);
		this.first = first;
		this.second = second;
	}

	/** The response text (the first string). */
	public String getResponseText() {
		return first;
	}
}
