package app.core;

/**
 * The countdown of a timed screen: begin() starts it, setTotal gives its length in milliseconds,
 * getCurrentValue the milliseconds left (never below 0).
 */
public class ProgressController {

    private static final ProgressController instance = new ProgressController();

    private long start;
    private long total;

    public static ProgressController getInstance() {
        return instance;
    }

    public synchronized void begin() {
        start = System.currentTimeMillis();
    }

    public synchronized void setTotal(int total) {
        this.total = total;
    }

    public synchronized long getCurrentValue() {
        return Math.max(0, total - (System.currentTimeMillis() - start));
    }

    public synchronized void end() {
        start = 0;
        total = 0;
    }
}
