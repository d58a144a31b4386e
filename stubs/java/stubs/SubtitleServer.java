package stubs;

import static stubs.XtreamServer.query;
import static stubs.XtreamServer.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for SubDL, the online subtitle service (its search API and its download host on one
 * port), serving stubs/data/subtitles/. GET /api/v1/subtitles?api_key=K&film_name=T&languages=FR&type=movie|tv
 * (season_number, episode_number for an episode) checks the key against keys.properties (an
 * unknown key gets status false "Invalid API key"; a key past its number of searches gets 429),
 * then looks the title, language and type up in index.tsv: status true with the subtitles and their
 * /subtitle/NAME.zip links, or status false "can't find movie or tv". GET /subtitle/NAME.zip gives
 * the zip holding the file NAME.srt.
 */
public final class SubtitleServer {
    static final Path DATA = Paths.get("stubs", "data", "subtitles");

    public final HttpServer server;
    /** Each request's path and query, as received. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Properties keys = new Properties();
    private final Map<String, AtomicInteger> searches = new ConcurrentHashMap<>();
    private final List<String[]> index = new ArrayList<>();

    public SubtitleServer() throws IOException {
        try (InputStream in = Files.newInputStream(DATA.resolve("keys.properties"))) {
            keys.load(in);
        }
        List<String> lines = Files.readAllLines(DATA.resolve("index.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                index.add(line.split("\t", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawPath() + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            try {
                route(exchange);
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** The search address (the app's setting fastplayer.subdl.api). */
    public String apiUrl() {
        return baseUrl() + "/api/v1/subtitles";
    }

    /** The download host the search's relative links go to (the app's setting fastplayer.subdl.download). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/v1/subtitles")) {
            search(exchange, query(exchange));
        } else if (path.startsWith("/subtitle/") && path.endsWith(".zip")) {
            String name = path.substring("/subtitle/".length(), path.length() - 4);
            Path file = DATA.resolve(name + ".srt");
            if (name.contains("/") || !Files.exists(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(name + ".srt"));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
            send(exchange, 200, "application/zip", bytes.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void search(HttpExchange exchange, Map<String, String> q) throws IOException, JSONException {
        String key = q.getOrDefault("api_key", "");
        String allowed = keys.getProperty(key);
        if (key.isEmpty() || allowed == null) {
            json(exchange, 200, new JSONObject().put("status", false).put("error", "Invalid API key"));
            return;
        }
        if (searches.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet() > Integer.parseInt(allowed.trim())) {
            json(exchange, 429, new JSONObject().put("status", false).put("error", "Daily limit reached"));
            return;
        }
        String title = q.getOrDefault("film_name", "");
        List<String> languages = new ArrayList<>();
        for (String language : q.getOrDefault("languages", "").split(",")) {
            languages.add(language.trim().toUpperCase(Locale.ROOT));
        }
        String type = q.getOrDefault("type", "movie");
        JSONArray subtitles = new JSONArray();
        for (String[] row : index) {
            if (row[0].equalsIgnoreCase(title) && row[1].equals(type) && languages.contains(row[2])
                    && (row[3].isEmpty() || row[3].equals(q.get("season_number"))) && (row[4].isEmpty() || row[4].equals(q.get("episode_number")))) {
                String name = row[5].substring(0, row[5].length() - 4);
                subtitles.put(new JSONObject().put("release_name", row[0]).put("name", name + ".zip").put("lang", row[2].toLowerCase(Locale.ROOT))
                        .put("language", row[2]).put("author", "stand-in").put("url", "/subtitle/" + name + ".zip")
                        .put("season", row[3].isEmpty() ? JSONObject.NULL : row[3]).put("episode", row[4].isEmpty() ? JSONObject.NULL : row[4]));
            }
        }
        if (subtitles.length() == 0) {
            json(exchange, 200, new JSONObject().put("status", false).put("error", "can't find movie or tv"));
            return;
        }
        JSONArray results = new JSONArray().put(new JSONObject().put("name", title).put("type", type));
        json(exchange, 200, new JSONObject().put("status", true).put("results", results).put("subtitles", subtitles));
    }

    private static void json(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        SubtitleServer stub = new SubtitleServer();
        System.out.println("SubDL stand-in: " + stub.apiUrl());
        Thread.currentThread().join();
    }
}
