/*
 * Callback interface whose single method receives the exception of a failed operation.
 */
package app.core;

public interface ErrorCallback {
  void onError(Exception error);
}
