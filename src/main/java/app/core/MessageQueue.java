package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The core messages (registration codes of strict offline activations, MessageSender) the app
 * owes the server: sent right away when there is a channel, else kept in order until there is.
 */
public final class MessageQueue {

    private static final List<String> pending = new ArrayList<String>();

    private MessageQueue() {
    }

    /** No channel takes the messages here, so a sent message waits with the queued ones. */
    public static synchronized void send(String message) {
        enqueue(message);
    }

    public static synchronized void enqueue(String message) {
        pending.add(message);
    }
}
