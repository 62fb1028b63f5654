package app.core;

/**
 * Wipes SecretHolder's secret once it has been idle for the holder's idleSeconds; restart()
 * starts the countdown again, interrupt() ends the timer without wiping.
 */
public class SecretTimer extends Thread {

    private final SecretHolder holder;
    private long deadline;

    public SecretTimer(SecretHolder holder) {
        this.holder = holder;
        setDaemon(true);
        restart();
    }

    public synchronized void restart() {
        deadline = System.currentTimeMillis() + holder.idleSeconds * 1000L;
        notifyAll();
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                long left;
                while ((left = deadline - System.currentTimeMillis()) > 0) {
                    wait(left);
                }
            }
            SecretHolder.wipeSecret();
        } catch (InterruptedException e) {
            // stopped by SecretHolder.stopWorker
        }
    }
}
