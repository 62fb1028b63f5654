package app.core;

/**
 * A page of the configuration document's pages section.
 */
public class IndexedItem extends DetailedException {

    /** How the derived code is shown (retries, encoding). */
    private final DeviceConfig deviceConfig = new DeviceConfig();

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }
}
