package app.core;

/**
 * Shake detection of the screen. Nothing in the app starts it, so stopping it releases nothing.
 */
public class ShakeDetector {

    void stop() {
    }
}
