/*
 * Part of the stand-in server (see StandInServer): push registration.
 * /push: the app registers a token's push id (parameter 1301, as the app's CipherOps.lookupRecord gives it) with
 *   the token's serial 1302, subtype 1303 and the two parts of its tag 1305/1306. The server keeps the latest
 *   registration of each serial and answers 1307 = the app's success token 1308. A request without a serial or
 *   push id is refused with code 1.
 */
package stub.server;

import app.core.Strings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushCalls {

    static final String MISSING = "1";

    /** One token's push registration as the app sent it. */
    public static final class Registration {
        public final String serial;
        public final String pushId;
        public final String subtype;
        public final String tagFirst;
        public final String tagSecond;

        Registration(String serial, String pushId, String subtype, String tagFirst, String tagSecond) {
            this.serial = serial;
            this.pushId = pushId;
            this.subtype = subtype;
            this.tagFirst = tagFirst;
            this.tagSecond = tagSecond;
        }
    }

    private static final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    private PushCalls() {
    }

    static void registerAll(StandInServer server) {
        registrations.clear();
        server.register("/push", PushCalls::register);
    }

    /** The registrations received since the server started, by serial. */
    public static Map<String, Registration> registrations() {
        return Collections.unmodifiableMap(registrations);
    }

    static Map<String, String> register(StandInServer.Request request) throws StandInServer.Refusal {
        String serial = request.get(1302);
        String pushId = request.get(1301);
        if (serial == null || pushId == null) {
            throw new StandInServer.Refusal(MISSING);
        }
        registrations.put(serial, new Registration(serial, pushId, request.get(1303), request.get(1305),
                request.get(1306)));
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put(Strings.get(1307), Strings.get(1308));
        return reply;
    }
}
