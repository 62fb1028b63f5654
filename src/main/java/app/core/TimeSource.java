/*
 * Supplies the current time as a long through one method.
 */
package app.core;

public interface TimeSource {
   long currentTime();
}
