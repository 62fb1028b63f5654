/*
 * Application class that runs the app's startup steps in onCreate and keeps static references to
 * the current activity, the asset manager and the screen density for static helpers such as
 * ViewFactory. The activity is supplied from outside through setCurrentActivity. Methods that read
 * it fail with NullPointerException until that call has happened.
 */
package app.core;

import android.app.Activity;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

public class AppRuntime extends BaseApplication {
	
  private static Activity currentActivity;
  
  private static AssetManager assets;

  /**
   * Stays -1 until updateDensity is called; ViewFactory.scaleForDensity divides this value by 100.
   */
  private static int screenDensityDpi = -1;

  static {
    Bootstrap.init();
  }

  public static String getAndroidId() {
   // Needs setCurrentActivity to have run, because the content resolver comes from the current
   // activity.
   return Settings.Secure.getString(getCurrentActivity().getContentResolver(), Strings.text(377));
  }
  
  public static String getDeviceId2() {
    return ((TelephonyManager)getCurrentActivity().getSystemService(Strings.text(378))).getDeviceId();
  }
  
  public static Activity getCurrentActivity() {
    return currentActivity;
  }
  
  public static void setCurrentActivity(Activity activity) {
    currentActivity = activity;
    // An error reported before any activity existed is shown now.
    ErrorMessages.showPendingError();
  }
  
  @Override
  public void onCreate() {
    // Runs BaseApplication.onCreate, which calls its initialize hook before the steps below.
    super.onCreate();
    // The steps run in order. The first exception skips all remaining steps, and the app keeps
    // running with partial setup while an error is shown (once an activity exists).
    try {
      // Stored first so that getAssets2 returns a value for the later steps and for asset-loading
      // helpers.
      assets = getAssets();
      AssetStreamSource.install();
      AssetSource.getInstance().load();
      DeviceOtpService.install();
      ObjectStore.noop();
      KeyStoreBackend.install(this);
      FileCredentialStore.install(this);
      ProviderLoader.init();
      RefreshController.start();
      DefaultHandler.install();
      HttpTransport.install();
      Scheduler.start();
      Migrator.run();
      Tracker.install(this);
      DialogPrompt.install();
      AppFlowController.install();
      ContextHolder.install(this);
    }
    catch (Exception e) {
      e.printStackTrace();
      ErrorMessages.showErrorOnUiThread(e);
    }
  }
  
  public static int getScreenDensity()
  {
      return screenDensityDpi;
  }
  public static void updateDensity(Display display)
  {
    DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      // densityDpi is dots per inch, for example 480 on an xxhdpi screen.
      screenDensityDpi = metrics.densityDpi;
  }

  public static AssetManager getAssets2() {
    return assets;
  }
}
