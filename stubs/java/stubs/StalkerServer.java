package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Stalker (MAG) portal, in the form the app reads it (M3uFetcher.resolvePlaylistUrl):
 * the user types the portal address {root}/c/ and a MAC, and the app fetches
 * GET {root}/get.php?mac=MAC&type=m3u_plus, the channels of the device's tariff plan as a playlist
 * (group-title from the channel's genre). An unknown MAC gets 403, as a portal refuses an unregistered
 * device. Its devices and channels are kept in stubs/data/stalker/.
 */
public final class StalkerServer {
    public final HttpServer server;
    /** The MAC of each get.php request received, as sent. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> tariffByMac = new HashMap<>();
    private final List<String[]> channels = new ArrayList<>();

    public StalkerServer() throws IOException {
        this(Paths.get("stubs", "data", "stalker"));
    }

    public StalkerServer(Path data) throws IOException {
        for (String[] device : rows(data.resolve("devices.tsv"))) {
            tariffByMac.put(device[0].toUpperCase(Locale.ROOT), device[1]);
        }
        channels.addAll(rows(data.resolve("channels.tsv")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get.php", this::playlist);
        server.start();
    }

    /** The address a user types as the portal, such as http://127.0.0.1:41234/c/. */
    public String portalUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/c/";
    }

    public void stop() {
        server.stop(0);
    }

    private void playlist(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String mac = query.getOrDefault("mac", "");
        requests.add(mac);
        String tariff = tariffByMac.get(mac.toUpperCase(Locale.ROOT));
        if (tariff == null) {
            reply(exchange, 403, "text/plain", "Device not registered");
            return;
        }
        String type = query.getOrDefault("type", "m3u");
        if (!type.equals("m3u") && !type.equals("m3u_plus")) {
            reply(exchange, 400, "text/plain", "Unknown type");
            return;
        }
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (String[] c : channels) {
            if (!List.of(c[4].split(",")).contains(tariff)) {
                continue;
            }
            m3u.append("#EXTINF:-1");
            if (type.equals("m3u_plus")) {
                m3u.append(" tvg-id=\"").append(c[0]).append("\" tvg-name=\"").append(c[2])
                        .append("\" tvg-chno=\"").append(c[1]).append("\" group-title=\"").append(c[3]).append('"');
            }
            m3u.append(',').append(c[2]).append('\n')
                    .append(root).append("/play/live.php?mac=").append(mac).append("&stream=").append(c[0]).append("&extension=ts\n");
        }
        reply(exchange, 200, "audio/x-mpegurl; charset=utf-8", m3u.toString());
    }

    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        StalkerServer portal = new StalkerServer();
        System.out.println("stalker portal stand-in: " + portal.portalUrl());
        Thread.currentThread().join();
    }
}
