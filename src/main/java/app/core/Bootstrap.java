package app.core;

import android.app.Application;

/**
 * The static start hook: loads the native string library before any {@link Strings} call.
 */
public class Bootstrap {

	private static boolean loaded;

	public static synchronized void init() {
		if (!loaded) {
			System.loadLibrary("appstrings");
			loaded = true;
		}
	}

	public static void attach(Application app) {
		init();
	}
}
