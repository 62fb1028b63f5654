package app.core;

import android.app.Activity;

import java.io.File;

/**
 * The app's cache: files it kept in its cache directory. SetupFlowController empties it when a
 * session is checked.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager get() {
        return instance;
    }

    public void clear() {
        Activity activity = AppRuntime.getCurrentActivity();
        File[] files = activity == null ? null : activity.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
