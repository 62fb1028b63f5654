package app.core;

/**
 * Stand-in for the app-level Scheduler, which the first commit lacks and whose work no file shows
 * (AppRuntime.onCreate only calls start()). It schedules nothing.
 */
public class Scheduler {

    public static void start() {
    }
}
