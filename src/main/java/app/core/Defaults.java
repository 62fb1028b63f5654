/*
 * Holds a single package-visible DefaultSettings instance, created once at class initialization.
 */
package app.core;

public final class Defaults {

  static final DefaultSettings defaultInstance = new DefaultSettings();
}
