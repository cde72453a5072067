/**
 * Stand-in for the app's backend (http://api.example/resource-api/api/, not reachable here): a loopback HTTP
 * server that serves the ad-unit config and switches from data files on the class path and keeps the review
 * records and ad reports it receives. Point the app at it with -Dmapnavi.server=<baseUrl()>.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    private static final String PREFIX = "/resource-api/api/";

    private final HttpServer mServer;
    /** Bodies received per POST path, in order. */
    private final Map<String, List<String>> mReceived = new HashMap<>();

    private BackendServer(HttpServer server) {
        mServer = server;
        mReceived.put("record/review", Collections.synchronizedList(new ArrayList<String>()));
        mReceived.put("record/adEvent", Collections.synchronizedList(new ArrayList<String>()));
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackendServer backend = new BackendServer(server);
        server.createContext(PREFIX, exchange -> {
            try {
                backend.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PREFIX;
    }

    /** The bodies posted to path (e.g. "record/review") so far, in order. */
    public List<String> received(String path) {
        List<String> list = mReceived.get(path);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && "adUnit/list".equals(path)) {
            reply(exchange, 200, envelope(resource("/backend/ad_units.json")));
        } else if ("GET".equals(method) && "switch/list".equals(path)) {
            reply(exchange, 200, envelope(resource("/backend/switches.json")));
        } else if ("POST".equals(method) && mReceived.containsKey(path)) {
            mReceived.get(path).add(read(exchange.getRequestBody()));
            reply(exchange, 200, envelope("null"));
        } else {
            reply(exchange, 404, "{\"code\":404,\"message\":\"not found\",\"data\":null}");
        }
    }

    private static String envelope(String data) {
        return "{\"code\":200,\"message\":\"success\",\"data\":" + data + "}";
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing class-path resource " + name);
            }
            return read(in).trim();
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until killed; the port is args[0], 8080 by default. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
        System.out.println("Run the app with -Dmapnavi.server=" + server.baseUrl());
    }
}
