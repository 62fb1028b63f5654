package app.core;

/**
 * Exception carrying an error code together with a data block and an extra value.
 */
public class DataException2 extends Failure {

	private int code2;
	private byte[] data;
	private int extra;

	public int getExtra() {
		return extra;
	}

	/**
	 * Returns the stored array through the same helper that was used when storing it.
	 */
	public byte[] getData() {
		return com.cyvevex.digipass.sdk.obfuscated.e.c(data);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 */
	public DataException2(int errorCode) {
		super(errorCode);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param cause a root cause to wrap.
	 */
	public DataException2(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param dataLength the value stored along with the data.
	 * @param data the raw data.
	 */
	public DataException2(int errorCode, int dataLength, byte[] data) {
		// extra defaults to 0.
		this(errorCode, dataLength, data, 0);
	}

	/**
	 * Constructor.
	 *
	 * @param errorCode the error code.
	 * @param dataLength the value stored along with the data.
	 * @param data the raw data.
	 * @param extra the extra information.
	 */
	public DataException2(int errorCode, int dataLength, byte[] data, int extra) {
		// This path takes no cause. code2 holds dataLength.
		super(errorCode);
		this.code2 = dataLength;
		this.data = com.cyvevex.digipass.sdk.obfuscated.e.c(data);
		this.extra = extra;
	}
}
