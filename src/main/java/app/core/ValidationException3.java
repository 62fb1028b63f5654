package app.core;

/**
 * Exception carrying a message.
 *
 */
public class ValidationException3 extends AppException {

	/**
	 * Constructor.
	 *
	 * @param message the message.
	 */
	public ValidationException3(String message) {
		super(message);
	}

}
