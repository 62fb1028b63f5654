/*
 * Executor adapter that passes each command to the shared TaskExecutor instance.
 */
package app.core;

import java.util.concurrent.Executor;

public final class TaskExecutor2 implements Executor {
  TaskExecutor2() {}

  @Override
  public void execute(Runnable command) {
    TaskExecutor.getInstance().execute(command);
  }
}
