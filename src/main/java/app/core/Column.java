package app.core;

/**
 * The settings a SettingsHolder creates, and the element ConfigParser's column reader fills.
 */
public class Column extends Config {
}
