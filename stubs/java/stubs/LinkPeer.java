package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for a second device running the app on the same network (a phone), on a free localhost
 * port. Its link server answers as the app's does: POST /link {id, name, code} (its user allows, or
 * denies when allow is false) gives {ok, id, name, token}; GET /playlists gives its playlists and
 * POST /playlists adds those it does not have ({"added":n}); POST /unlink forgets the link; the last
 * three need x-link "device-id:token" (403 {"error":"non autorise"} without). As a client it
 * announces itself on the backend's link.php and sends the same requests to another device.
 */
public final class LinkPeer {
    public final String id = "phone-" + StubServer.randomHex().substring(0, 8);
    public final String name;
    public final HttpServer server;
    /** Its playlists, as the app exchanges them: {uid, name, mode, m3u_url, server, user, pass, pin}. */
    public final List<JSONObject> playlists = new CopyOnWriteArrayList<>();
    /** Whether its user allows the next link request. */
    public volatile boolean allow = true;
    private volatile boolean running = true;
    /** The links its server gave: device id -> token. */
    public final Map<String, String> issued = new ConcurrentHashMap<>();
    /** The links other devices gave it: device id -> token. */
    public final Map<String, String> received = new ConcurrentHashMap<>();

    public LinkPeer(String name) throws IOException {
        this.name = name;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            try {
                String body = StubServer.body(exchange);
                String xLink = exchange.getRequestHeaders().getFirst("x-link");
                String from = xLink == null || !xLink.contains(":") ? "" : xLink.substring(0, xLink.indexOf(':'));
                boolean authorised = !from.isEmpty() && xLink.substring(from.length() + 1).equals(issued.get(from));
                if ("POST".equals(method) && path.equals("/link")) {
                    JSONObject request = new JSONObject(body);
                    if (!allow) {
                        StubServer.reply(exchange, 403, "{\"ok\":false,\"error\":\"Refus\"}");
                        return;
                    }
                    String token = StubServer.randomHex();
                    issued.put(request.getString("id"), token);
                    StubServer.reply(exchange, 200, new JSONObject().put("ok", true).put("id", id).put("name", name).put("token", token).toString());
                } else if (!authorised && (path.equals("/playlists") || path.equals("/unlink"))) {
                    StubServer.reply(exchange, 403, "{\"error\":\"non autorise\"}");
                } else if ("GET".equals(method) && path.equals("/playlists")) {
                    StubServer.reply(exchange, 200, new JSONArray(playlists).toString());
                } else if ("POST".equals(method) && path.equals("/playlists")) {
                    JSONArray sent = new JSONArray(body);
                    int added = 0;
                    for (int i = 0; i < sent.length(); i++) {
                        added += add(sent.getJSONObject(i)) ? 1 : 0;
                    }
                    StubServer.reply(exchange, 200, new JSONObject().put("added", added).toString());
                } else if ("POST".equals(method) && path.equals("/unlink")) {
                    issued.remove(from);
                    StubServer.reply(exchange, 200, "{\"ok\":true}");
                } else {
                    StubServer.reply(exchange, 404, "{}");
                }
            } catch (Exception e) {
                StubServer.reply(exchange, 400, "{}");
            }
        });
        server.start();
    }

    /** Keeps a playlist unless one with the same source is kept already. */
    public boolean add(JSONObject playlist) {
        for (JSONObject kept : playlists) {
            if (kept.optString("mode").equals(playlist.optString("mode")) && kept.optString("m3u_url").equals(playlist.optString("m3u_url"))
                    && kept.optString("server").equals(playlist.optString("server")) && kept.optString("user").equals(playlist.optString("user"))) {
                return false;
            }
        }
        return playlists.add(playlist);
    }

    /** Announces itself on the backend's link.php; gives the devices it lists (this one included). */
    public JSONArray announce(String backendRoot) throws Exception {
        String self = new JSONObject().put("id", id).put("name", name).put("ip", "127.0.0.1").put("port", server.getAddress().getPort()).toString();
        return new JSONObject(call(backendRoot + "/fastplayer_license/link.php", "POST", self, null)[1]).getJSONArray("devices");
    }

    /** Announces itself every 2 s, as the app does while its link dialog is open, until it stops. */
    public void announceEvery(String backendRoot) {
        Thread announcer = new Thread(() -> {
            try {
                while (running) {
                    announce(backendRoot);
                    Thread.sleep(2000L);
                }
            } catch (Exception e) {
                // Stopped.
            }
        }, "link-peer");
        announcer.setDaemon(true);
        announcer.start();
    }

    /**
     * Sends a request to a device's link server ({id, port} as link.php lists it; the devices all
     * run on this host), with the x-link of the link it gave, if any; POST /link keeps the token of an allowed link. Gives the
     * status and the body.
     */
    public String[] request(JSONObject device, String method, String path, String body) throws Exception {
        String token = received.get(device.getString("id"));
        String[] answer = call("http://127.0.0.1:" + device.getInt("port") + path, method, body, token == null ? null : id + ":" + token);
        if (path.equals("/link") && answer[0].equals("200")) {
            received.put(device.getString("id"), new JSONObject(answer[1]).getString("token"));
        }
        return answer;
    }

    static String[] call(String url, String method, String body, String xLink) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod(method);
        if (xLink != null) {
            connection.setRequestProperty("x-link", xLink);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) {
                in.transferTo(text);
            }
        }
        connection.disconnect();
        return new String[]{String.valueOf(status), text.toString(StandardCharsets.UTF_8)};
    }

    public void stop() {
        running = false;
        server.stop(0);
    }
}
