package app.core;

/**
 * Stand-in for the app-level Scheduler, which is not in the sources and whose work no file shows
 * (AppRuntime.onCreate only calls start()). It schedules nothing.
 */
public class Scheduler {

    public static void start() {
    }
}
