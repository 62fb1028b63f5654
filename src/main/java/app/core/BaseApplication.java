/*
 * Application base that calls Bootstrap.init when the class loads, Bootstrap.attach after the base
 * context is attached, and an empty initialize hook in onCreate.
 */
package app.core;

import android.app.Application;
import android.content.Context;

public class BaseApplication
  extends Application
{
  static {
    Bootstrap.init();
    Bootstrap.init();
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    initialize();
  }
  
  void initialize()
  {
  }
  
  @Override
  protected void attachBaseContext(Context base)
  {
    super.attachBaseContext(base);
    Bootstrap.attach(this);
  }
}
