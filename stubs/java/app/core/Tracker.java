package app.core;

import android.content.Context;

/**
 * Stand-in for the app's usage/crash tracker, which is not in the sources (AppRuntime.onCreate
 * only calls install(Context)). Nothing is tracked or sent.
 */
public class Tracker {

    public static void install(Context context) {
    }
}
