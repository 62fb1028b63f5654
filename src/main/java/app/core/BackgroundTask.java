/*
 * Base for tasks whose work runs on a dedicated TaskThread. runInThread calls initialize with its
 * second and third arguments, adds the task to a static list, calls prepare, then starts a thread
 * named after the first argument. cancelAll sets the cancelled flag of every listed task and
 * empties the list, so subclasses must poll isCancelled to stop. The static list is guarded by the
 * class lock.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

// Base class for work that runs on its own thread.
public abstract class BackgroundTask {
  protected AppContext2 context;

  // Set to true by cancelAll()
  volatile boolean cancelled;

  protected boolean isCancelled() {
    return cancelled;
  }
  public abstract void prepare();
  public abstract void initialize(String appName, String registeredCallbackName);
  public abstract void onFailure(Throwable t);
  public abstract void finish();

  protected abstract void perform() throws ActivationException;
  protected abstract void verify() throws ActivationException;
  public abstract void onComplete();

  protected static List<BackgroundTask> tasks = new ArrayList<BackgroundTask>();
  public static synchronized void register(BackgroundTask t) {
    tasks.add(t);
  }
  public static synchronized void unregister(BackgroundTask t) {
    tasks.remove(t);
  }
  public static synchronized void cancelAll() {
    for (int i = 0; i < tasks.size(); i++) {
      tasks.get(i).cancelled = true;
    }
    tasks.clear();
  }

  public void runInThread(final String manifestJson, final String manifestHtml, final String manifestJs, boolean fromBgThread) {
    initialize(manifestHtml, manifestJs);

    // Registration happens before the thread starts, so a cancelAll issued from here on reaches
    // this task.
    register(this);

    prepare();

    Thread theThread = new TaskThread(this, this);
    theThread.setName(manifestJson);
    theThread.start();
  }

  public void run(final String manifestJson, final String manifestHtml, final String manifestJs) {
    runInThread(manifestJson, manifestHtml, manifestJs, true);
  }
}
