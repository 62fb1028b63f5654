/*
 * Part of the stand-in server (see StandInServer): time synchronisation.
 * /time: answers the server's clock in seconds under 1938, the reply key the app's RemoteCall
 *   reads to store its clock offset (the settings command "synchronise the time").
 */
package stub.server;

import app.core.Strings;

import java.util.Collections;

public final class TimeCalls {

    private TimeCalls() {
    }

    static void registerAll(StandInServer server) {
        server.register("/time", request -> Collections.singletonMap(Strings.get(1938),
                Long.toString(System.currentTimeMillis() / 1000)));
    }
}
