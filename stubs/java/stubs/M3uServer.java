package stubs;

import static stubs.XtreamServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for an M3U host (the address the user types as an M3U link), on a free localhost port.
 * Serves the playlists of stubs/data/m3u (GET /NAME.m3u, with {base} in them replaced by this
 * host's root so their logos and streams point here) and their logos (GET /logos/NAME.png).
 * failures.properties gives, per playlist, the statuses its first requests get before it is
 * served (a host that is busy, then answers); anything else missing is a 404.
 */
public final class M3uServer {
    public final HttpServer server;
    /** Each request's path and User-Agent, as "PATH UA". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Path dir;
    private final Properties failures = new Properties();
    private final Map<String, AtomicInteger> served = new ConcurrentHashMap<>();

    public M3uServer() throws IOException {
        this(Paths.get("stubs/data/m3u"));
    }

    public M3uServer(Path dir) throws IOException {
        this.dir = dir;
        Path failureFile = dir.resolve("failures.properties");
        if (Files.exists(failureFile)) {
            try (InputStream in = Files.newInputStream(failureFile)) {
                failures.load(in);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root of the host, such as http://127.0.0.1:41234. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of one of the playlists, such as http://127.0.0.1:41234/tv.m3u. */
    public String url(String playlist) {
        return baseUrl() + "/" + playlist;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
        String name = path.substring(1);
        Path file = dir.resolve(name).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || !file.startsWith(dir.normalize())
                || !Files.isRegularFile(file) || name.endsWith(".properties")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The n-th request of a playlist listed in failures.properties gets its n-th status, while any are left.
        String[] statuses = failures.getProperty(name, "").trim().split("\\s+");
        int n = served.computeIfAbsent(name, k -> new AtomicInteger()).getAndIncrement();
        if (n < statuses.length && !statuses[n].isEmpty()) {
            send(exchange, Integer.parseInt(statuses[n]), "text/plain", "busy".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (name.endsWith(".m3u")) {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl());
            send(exchange, 200, "audio/x-mpegurl; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
        }
    }

    public static void main(String[] args) throws Exception {
        M3uServer stub = new M3uServer();
        System.out.println("M3U host stand-in: " + stub.url("tv.m3u"));
        Thread.currentThread().join();
    }
}
