/*
 * Stand-in for the activation server the app talks to (the vendor's back end, which can't be had).
 * A small HTTP server on 127.0.0.1:18080, the address the shipped configuration gives the app's
 * request templates. Each request's parameters travel as query (or form body) pairs named by the
 * decimal id of the hidden placeholder the app fills (e.g. 4531=<value>); answers are written in
 * the legacy reply format (one name=value a line, content type = the app's legacy marker) under the
 * response keys the app reads, which the server takes from the app's own Strings. The answers are
 * computed from the request and the server's own store of tokens to activate (TokenStore).
 * Other parts add their calls with register(path, handler).
 */
package stub.server;

import app.core.Strings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    public static final int PORT = 18080;

    /** One call: gets the request's parameters, returns the reply's pairs (keys as the app reads them). */
    public interface Handler {
        Map<String, String> handle(Request request) throws Refusal;
    }

    /** A call answered with an XML document (the app's server-reply XML) instead of pairs. */
    public interface XmlHandler {
        String handle(Request request) throws Refusal;
    }

    /** A refused call: the reply carries the code under the app's result-code key. */
    public static final class Refusal extends Exception {
        final String code;

        public Refusal(String code) {
            super(code);
            this.code = code;
        }
    }

    /** The parameters of one request, read by the hidden id the app's template names them with. */
    public static final class Request {
        private final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        /** The value sent for placeholder id, or null when the template has no such pair. */
        public String get(int id) {
            String value = params.get(Integer.toString(id));
            // A placeholder the app left unfilled reads as absent.
            return value == null || value.equals(Strings.get(id)) ? null : value;
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, XmlHandler> xmlHandlers = new ConcurrentHashMap<>();
    private final TokenStore tokens = new TokenStore();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        ActivationCalls.registerAll(this);
        PushCalls.registerAll(this);
        TransactionCalls.registerAll(this);
        TimeCalls.registerAll(this);
        http.start();
    }

    /** Starts the server once per process; later calls return the running one. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void registerXml(String path, XmlHandler handler) {
        xmlHandlers.put(path, handler);
    }

    public TokenStore tokens() {
        return tokens;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parsePairs(exchange.getRequestURI().getRawQuery(), params);
        parsePairs(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        XmlHandler xmlHandler = xmlHandlers.get(exchange.getRequestURI().getPath());
        if (xmlHandler != null) {
            String document;
            try {
                document = xmlHandler.handle(new Request(params));
            } catch (Refusal refusal) {
                document = null;
            }
            if (document == null) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            byte[] bytes = document.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Handler handler = handlers.get(exchange.getRequestURI().getPath());
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> reply;
        try {
            reply = new LinkedHashMap<>(handler.handle(new Request(params)));
            reply.put(Strings.get(1975), Strings.get(1921));
        } catch (Refusal refusal) {
            // No message: the app shows its own text for the code.
            reply = new LinkedHashMap<>();
            reply.put(Strings.get(1975), refusal.code);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> pair : reply.entrySet()) {
            body.append(pair.getKey()).append('=').append(pair.getValue()).append('\n');
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", Strings.get(3823));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parsePairs(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int separator = pair.indexOf('=');
            if (separator > 0) {
                into.put(URLDecoder.decode(pair.substring(0, separator), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(separator + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
