/*
 * Part of the stand-in activation server (see StandInServer): the activation calls.
 * /activation: classic online activation (registration id 4531, client nonce 4532, authorization
 *   code 4533) answers the token's activation data 4519, challenge 4520, ERC 4521, user id 4522.
 * /activation2: the two-step variant (password 4322, response 4320, serial 4323, token 4324)
 *   answers serial 4295, expiry 4296, challenge type 4297, challenge response 4298, device id
 *   4299, user id 4300, challenge 4301.
 * An unknown registration id or serial is refused with code 1, a wrong authorization code with 2.
 */
package stub.server;

import app.core.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

final class ActivationCalls {

    static final String UNKNOWN_TOKEN = "1";
    static final String WRONG_CODE = "2";

    static void registerAll(StandInServer server) {
        TokenStore tokens = server.tokens();
        server.register("/activation", request -> classic(tokens, request));
        server.register("/activation2", request -> twoStep(tokens, request));
    }

    static Map<String, String> classic(TokenStore tokens, StandInServer.Request request)
            throws StandInServer.Refusal {
        TokenStore.Token token = tokens.byRegistration(request.get(4531));
        if (token == null) {
            throw new StandInServer.Refusal(UNKNOWN_TOKEN);
        }
        String code = request.get(4533);
        if (code != null && !code.equals(token.authorizationCode)) {
            throw new StandInServer.Refusal(WRONG_CODE);
        }
        String nonce = request.get(4532);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put(Strings.get(4519), token.activationData());
        reply.put(Strings.get(4520), token.derive(nonce == null ? token.registrationId : nonce, 16));
        reply.put(Strings.get(4521), token.derive(token.serial, 16));
        reply.put(Strings.get(4522), token.userId);
        token.activated = true;
        return reply;
    }

    static Map<String, String> twoStep(TokenStore tokens, StandInServer.Request request)
            throws StandInServer.Refusal {
        TokenStore.Token token = tokens.bySerial(request.get(4323));
        if (token == null) {
            throw new StandInServer.Refusal(UNKNOWN_TOKEN);
        }
        String password = request.get(4322);
        if (password != null && !password.equals(token.authorizationCode)) {
            throw new StandInServer.Refusal(WRONG_CODE);
        }
        String response = request.get(4320);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put(Strings.get(4295), token.serial);
        reply.put(Strings.get(4296), Long.toString(System.currentTimeMillis() / 1000 + 86400));
        reply.put(Strings.get(4297), "1");
        reply.put(Strings.get(4298), token.derive(response, 16));
        reply.put(Strings.get(4299), token.derive(request.get(4324), 16));
        reply.put(Strings.get(4300), token.userId);
        reply.put(Strings.get(4301), token.derive(token.serial + response, 16));
        token.activated = true;
        return reply;
    }
}
