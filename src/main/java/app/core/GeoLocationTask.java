/*
 * Runs a single location check for a GeoLocationFetcher and records the outcome in the fetcher's
 * shared fields. The status is set to pending before the check and to done or failed afterwards.
 * Either way, a TRUE marker is then stored as the GEOLOCATION_STATUS_ACQUIRED persistent object.
 */
package app.core;

import java.util.List;

public class GeoLocationTask implements Runnable {

    @Override
    public void run() {
        // Status: 0 = pending, 1 = failed, 2 = done
        fetcher.status = 0;
        fetcher.result = false;
        int geoZoneId = request.getGeoZoneId();
        int deviceId = request.getDeviceId();
        List<Vertex> geopoints = request.getGeopoints();
        try {
            // Any exception counts as failure, and result keeps the false value set above.
            fetcher.result = fetcher.checkLocation(geoZoneId, deviceId, geopoints);
            fetcher.status = 2;
        } catch (Exception e) {
            fetcher.status = 1;
        }

        ObjectStore.Type appObjectType = ObjectStore.Type.GEOLOCATION_STATUS_ACQUIRED;
        // Removing first leaves exactly one marker object of this type, whatever the outcome.
        ObjectStore.removePersistentObjects(appObjectType);
        ObjectStore.putPersistentObject(Boolean.TRUE, appObjectType);
    }

    GeoLocationTask(GeoLocationFetcher fetcher, Range request) {
        this.fetcher = fetcher;
        this.request = request;
    }

    final GeoLocationFetcher fetcher;
    final Range request;
}
