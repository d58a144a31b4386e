package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend (the root that ServerConfig names), on a free localhost port.
 * Routes: POST /fastplayer_license/crash_report.php keeps each JSON report it receives; the licence
 * routes check.php and activate.php always refuse (no licence server is rebuilt here). The account
 * routes keep per device what it posts: remote_token.php (the web manager's password, then a
 * token), manage_playlist.php (the web page that lists and edits the device's playlists with that
 * token), sync_playlists.php (the device's playlists, answered with the web page's changes),
 * record_source.php (the kinds of source used), link.php (the device-link rendezvous: the devices
 * announced from the same address), backup.php (backups by kind and id, and the playlist sync
 * blobs). GET /NAME.m3u serves stubs/data/backend/NAME.m3u ({base} in it becomes this root).
 */
public final class StubServer {
    public final HttpServer server;
    public final List<String> crashReports = new CopyOnWriteArrayList<>();
    /** Each request received, as "METHOD /path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The accounts, by device id. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The web manager's tokens: token -> device id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The devices announced on link.php: id -> {id, name, ip, port, from, at}. */
    public final Map<String, JSONObject> linkDevices = new ConcurrentHashMap<>();
    /** The backups: "kind/id" -> data. */
    public final Map<String, String> backups = new ConcurrentHashMap<>();
    /** The problem reports support.php received, each as its JSON text. */
    public final List<String> supportMessages = new CopyOnWriteArrayList<>();
    /** The release version.php announces: stubs/data/backend/version.json ({base} becomes this root) until publish() puts out another. */
    public volatile JSONObject release;
    /** The times of the failed gets of a backup by code (all clients are this machine): the sixth in ten minutes is refused. */
    final List<Long> failedCodes = new CopyOnWriteArrayList<>();
    /** The data files served under the root. */
    static final Path DATA = Paths.get("stubs", "data", "backend");

    /** What the backend keeps of one device. */
    public static final class Account {
        /** The web manager's password, set by the first one the device sends. */
        public String password;
        /** The playlists as last uploaded and edited on the web page: uid -> {uid, name, mode, m3u_url, server, user, pass, pin}. */
        public final Map<String, JSONObject> playlists = new LinkedHashMap<>();
        /** The uids edited or deleted on the web page since the device's last sync. */
        public final Set<String> edited = new LinkedHashSet<>();
        public final Set<String> deleted = new LinkedHashSet<>();
        /** The sources recorded: "TYPE host". */
        public final List<String> sources = new ArrayList<>();
        /** The last encrypted playlist blob the device sent. */
        public String syncBlob;
    }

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
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = DATA.resolve(path.substring(1)).normalize();
            requests.add(exchange.getRequestMethod() + " " + path);
            if (!path.endsWith(".m3u") || !file.startsWith(DATA) || !Files.isRegularFile(file)) {
                reply(exchange, 404, "{}");
                return;
            }
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl());
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "audio/x-mpegurl; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The sports matches feed: the day's matches of stubs/data/backend/matches.json, as a JSON array.
        handle("matches.php", exchange -> reply(exchange, 200, new JSONArray(new String(Files.readAllBytes(DATA.resolve("matches.json")), StandardCharsets.UTF_8)).toString()));
        route("remote_token.php", request -> {
            Account account = account(request.optString("device_id"));
            String password = request.optString("password");
            synchronized (account) {
                if (password.isEmpty() || (account.password != null && !account.password.equals(password))) {
                    return new JSONObject().put("success", false).put("message", "Mot de passe incorrect");
                }
                account.password = password;
            }
            String token = randomHex();
            tokens.put(token, request.optString("device_id"));
            return new JSONObject().put("success", true).put("token", token);
        });
        handle("manage_playlist.php", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String token = "";
            for (String part : (query == null ? "" : query).split("&")) {
                token = part.startsWith("t=") ? part.substring(2) : token;
            }
            String body = body(exchange);
            String deviceId = tokens.get(token);
            if (deviceId == null) {
                replyHtml(exchange, 403, "<p>Lien expir\u00e9</p>");
                return;
            }
            Account account = account(deviceId);
            synchronized (account) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    // The page's form: {uid, delete:true} or {uid, name?, m3u_url?, server?, user?, pass?, pin?}.
                    JSONObject edit = new JSONObject(body);
                    JSONObject playlist = account.playlists.get(edit.optString("uid"));
                    if (playlist == null) {
                        reply(exchange, 404, "{\"ok\":false}");
                        return;
                    }
                    if (edit.optBoolean("delete")) {
                        account.playlists.remove(edit.getString("uid"));
                        account.deleted.add(edit.getString("uid"));
                    } else {
                        for (java.util.Iterator<String> keys = edit.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            playlist.put(key, edit.get(key));
                        }
                        account.edited.add(edit.getString("uid"));
                    }
                    reply(exchange, 200, "{\"ok\":true}");
                    return;
                }
                StringBuilder page = new StringBuilder("<h1>Mes playlists</h1><ul>");
                for (JSONObject playlist : account.playlists.values()) {
                    page.append("<li data-uid=\"").append(playlist.optString("uid")).append("\">").append(playlist.optString("name")).append("</li>");
                }
                replyHtml(exchange, 200, page.append("</ul>").toString());
            }
        });
        route("sync_playlists.php", request -> {
            Account account = account(request.optString("device_id"));
            JSONArray posted = request.optJSONArray("playlists");
            JSONArray update = new JSONArray();
            JSONArray delete = new JSONArray();
            synchronized (account) {
                Map<String, JSONObject> kept = new LinkedHashMap<>();
                for (int i = 0; posted != null && i < posted.length(); i++) {
                    JSONObject playlist = posted.getJSONObject(i);
                    String uid = playlist.optString("uid");
                    if (account.deleted.contains(uid)) {
                        delete.put(uid);
                    } else if (account.edited.contains(uid) && account.playlists.containsKey(uid)) {
                        update.put(account.playlists.get(uid));
                        kept.put(uid, account.playlists.get(uid));
                    } else {
                        kept.put(uid, playlist);
                    }
                }
                account.edited.clear();
                account.deleted.clear();
                if (request.optBoolean("upload")) {
                    account.playlists.clear();
                    account.playlists.putAll(kept);
                }
            }
            return new JSONObject().put("update", update).put("delete", delete);
        });
        route("record_source.php", request -> {
            Account account = account(request.optString("device_id"));
            synchronized (account) {
                account.sources.add(request.optString("type") + " " + request.optString("host"));
            }
            return new JSONObject().put("ok", true);
        });
        handle("link.php", exchange -> {
            JSONObject device = new JSONObject(body(exchange));
            String from = exchange.getRemoteAddress().getAddress().getHostAddress();
            long now = System.currentTimeMillis();
            linkDevices.put(device.getString("id"), device.put("from", from).put("at", now));
            JSONArray found = new JSONArray();
            for (JSONObject each : linkDevices.values()) {
                if (each.optString("from").equals(from) && now - each.optLong("at") < 30000L) {
                    found.put(new JSONObject().put("id", each.get("id")).put("name", each.optString("name")).put("ip", each.optString("ip")).put("port", each.optInt("port")));
                }
            }
            reply(exchange, 200, new JSONObject().put("devices", found).toString());
        });
        route("backup.php", request -> {
            if (request.has("device")) {
                Account account = account(request.getString("device"));
                synchronized (account) {
                    account.syncBlob = request.optString("data");
                }
                return new JSONObject().put("ok", true);
            }
            String key = request.optString("kind") + "/" + request.optString("id");
            if ("save".equals(request.optString("action"))) {
                if ("code".equals(request.optString("kind")) && backups.putIfAbsent(key, request.optString("data")) != null) {
                    return new JSONObject().put("ok", false).put("error", "exists");
                }
                backups.put(key, request.optString("data"));
                return new JSONObject().put("ok", true).put("expires", System.currentTimeMillis() / 1000L + 30L * 86400L);
            }
            String data = backups.get(key);
            if ("code".equals(request.optString("kind")) && tooManyTries(data != null)) {
                return new JSONObject().put("ok", false).put("error", "too_many");
            }
            return data == null ? new JSONObject().put("ok", false).put("error", "not_found") : new JSONObject().put("ok", true).put("data", data);
        });
        // The update check and the download page: the release of version.json, or the one published since.
        try {
            release = new JSONObject(new String(Files.readAllBytes(DATA.resolve("version.json")), StandardCharsets.UTF_8).replace("{base}", baseUrl()));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        handle("version.php", exchange -> reply(exchange, 200, release.toString()));
        server.createContext("/dl", exchange -> {
            requests.add(exchange.getRequestMethod() + " /dl");
            replyHtml(exchange, 200, "<h1>FastPlayer TV " + release.optString("versionName") + "</h1><p>Taille : " + release.optString("sizeMo") + " Mo</p>");
        });
        // The contact page, at the root (licence screen) and under /fastplayer_license (parental PIN help).
        server.createContext("/contact.php", exchange -> {
            requests.add(exchange.getRequestMethod() + " /contact.php");
            replyHtml(exchange, 200, "<h1>Contacter votre revendeur</h1>");
        });
        handle("contact.php", exchange -> replyHtml(exchange, 200, "<h1>Contacter votre revendeur</h1>"));
        // "Report a problem": keeps each message with its device and app version.
        route("support.php", request -> {
            if (request.optString("message").trim().isEmpty()) {
                return new JSONObject().put("ok", false);
            }
            supportMessages.add(request.toString());
            return new JSONObject().put("ok", true);
        });
        server.start();
    }

    /** A route under /fastplayer_license; a request it cannot read gets 400. */
    interface Route {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** A JSON route under /fastplayer_license: a POSTed object in, an object out. */
    interface JsonRoute {
        JSONObject answer(JSONObject request) throws Exception;
    }

    private void handle(String name, Route route) {
        server.createContext("/fastplayer_license/" + name, exchange -> {
            requests.add(exchange.getRequestMethod() + " /fastplayer_license/" + name);
            try {
                route.handle(exchange);
            } catch (Exception e) {
                reply(exchange, 400, "{\"error\":\"requete invalide\"}");
            }
        });
    }

    private void route(String name, JsonRoute route) {
        handle(name, exchange -> reply(exchange, 200, route.answer(new JSONObject(body(exchange))).toString()));
    }

    /** Whether a get by code is refused for too many failed tries (ten minutes, five allowed); a failed one counts. */
    private boolean tooManyTries(boolean found) {
        long now = System.currentTimeMillis();
        failedCodes.removeIf(at -> now - at > 600000L);
        if (failedCodes.size() >= 5) {
            return true;
        }
        if (!found) {
            failedCodes.add(now);
        }
        return false;
    }

    /** Puts out a new release: version.php announces it and /dl offers it. */
    public void publish(int versionCode, String versionName, String sizeMo) throws org.json.JSONException {
        release = new JSONObject().put("versionCode", versionCode).put("versionName", versionName).put("sizeMo", sizeMo).put("url", baseUrl() + "/dl");
    }

    /** The account of a device id, made on its first request. */
    public Account account(String deviceId) {
        return accounts.computeIfAbsent(deviceId, id -> new Account());
    }

    static String randomHex() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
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

    static void replyHtml(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = ("<!doctype html><meta charset=utf-8>" + html).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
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
