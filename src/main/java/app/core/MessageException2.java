/*
 * Application exception that carries only a message.
 */
package app.core;

@SuppressWarnings("serial")
public class MessageException2 extends AppException {

    public MessageException2(String message) {
        super(message);
    }
}
