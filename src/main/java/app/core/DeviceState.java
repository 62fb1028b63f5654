package app.core;

/**
 * The pages section as the screens read it.
 */
public class DeviceState extends IndexedEntry {
}
