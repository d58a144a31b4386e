package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own backend (the root that ServerConfig names), on a free localhost port.
 * Routes: POST /fastplayer_license/crash_report.php keeps each JSON report it receives; the licence
 * routes check.php and activate.php always refuse (no licence server is rebuilt here).
 */
public final class StubServer {
    public final HttpServer server;
    public final List<String> crashReports = new CopyOnWriteArrayList<>();

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fastplayer_license/crash_report.php", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"ok\":false}");
                return;
            }
            crashReports.add(body(exchange));
            reply(exchange, 200, "{\"ok\":true}");
        });
        server.createContext("/fastplayer_license/check.php", exchange -> {
            body(exchange);
            reply(exchange, 200, "{\"status\":\"invalid\"}");
        });
        server.createContext("/fastplayer_license/activate.php", exchange -> {
            body(exchange);
            reply(exchange, 200, "{\"success\":false,\"message\":\"Cl\u00e9 de licence refus\u00e9e par le serveur.\"}");
        });
        server.start();
    }

    /** The root URL the app's server setting takes, such as http://127.0.0.1:41234. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        System.out.println("backend stand-in: " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
