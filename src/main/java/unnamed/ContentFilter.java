package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * The device link's LAN server: another device running the app asks to link (POST /link, which
 * the user allows or denies here), then reads or adds playlists (GET|POST /playlists) or unlinks
 * (POST /unlink), each authorised by its header x-link "device-id:token". DispatchTask kinds 12
 * and 13 accept and serve the requests. The links are kept in the prefs "device_link".
 */
public class ContentFilter {
    public final Context context;
    /** This device's name, shown to the other devices. */
    public final String label;
    /** Gives this device's playlists as a JSONArray. */
    public final Function0 playlistsProvider;
    /** Adds received playlists (a JSONArray) and gives how many were added. */
    public final Function1 playlistImporter;
    /** Asks the user to allow a link: (code, ActionCallback given TRUE or FALSE). */
    public final Function2 approver;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final SharedPreferences prefs;
    /** This device's id, the first part of the x-link it sends. */
    public final String deviceId;
    public volatile boolean running;
    /** Why the last request to another device failed ("Timeout" when it did not answer). */
    public volatile String message = "";
    public ServerSocket serverSocket;
    /** The links: device id -> {name, token}. */
    private final JSONObject links;

    public ContentFilter(Context context, String label, Function0 playlistsProvider, Function1 playlistImporter, Function2 approver) {
        // The application context, so the server holds no Activity.
        this.context = context.getApplicationContext();
        this.label = label;
        this.playlistsProvider = playlistsProvider;
        this.playlistImporter = playlistImporter;
        this.approver = approver;
        this.prefs = this.context.getSharedPreferences("device_link", 0);
        String id = this.prefs.getString("id", "");
        // The id is made once and kept; later starts reuse it.
        if (id == null || id.length() == 0) {
            // 32 hex characters: a random UUID without its four dashes.
            id = UUID.randomUUID().toString().replace("-", "");
            this.prefs.edit().putString("id", id).apply();
        }
        this.deviceId = id;
        JSONObject stored;
        try {
            // Stored links that fail to parse give an empty map instead of failing construction.
            stored = new JSONObject(this.prefs.getString("links", "{}"));
        } catch (Exception e) {
            stored = new JSONObject();
        }
        this.links = stored;
    }

    /** Opens the server on a free port and starts accepting; the port is 0 when it failed. */
    public final synchronized int listen() {
        // Already listening: returns the same port rather than opening a second socket.
        if (this.running && this.serverSocket != null) {
            return this.serverSocket.getLocalPort();
        }
        try {
            // Port 0 lets the system pick a free port.
            ServerSocket socket = new ServerSocket(0);
            this.serverSocket = socket;
            this.running = true;
            Thread acceptor = new Thread(new DispatchTask(this, socket, (byte) 12), "device-link");
            // Daemon, so the acceptor never keeps the process alive.
            acceptor.setDaemon(true);
            acceptor.start();
            return socket.getLocalPort();
        } catch (IOException e) {
            Log.w("DeviceLink", "Serveur d'association indisponible : " + e.getMessage());
            // String.valueOf keeps message non-null when the exception has no message.
            this.message = String.valueOf(e.getMessage());
            return 0;
        }
    }

    /** Stops the server. */
    public synchronized void release() {
        // Cleared first; closing the socket then makes a blocked accept() throw.
        this.running = false;
        try {
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        this.serverSocket = null;
    }

    /** The links kept on this device, by device id. */
    public final synchronized JSONObject json() {
        // The live object, not a copy.
        return this.links;
    }

    final synchronized void saveLink(String id, String name, String token) {
        try {
            // A new link from a known id replaces the old one and its token.
            this.links.put(id, new JSONObject().put("name", name).put("token", token));
        } catch (Exception ignored) {
        }
        // The whole map is written back on every change.
        this.prefs.edit().putString("links", this.links.toString()).apply();
    }

    /** Forgets the link with device id. */
    public final synchronized void unlink(String id) {
        this.links.remove(id);
        this.prefs.edit().putString("links", this.links.toString()).apply();
    }

    /** True when x-link is "device-id:token" of a kept link. */
    public final synchronized boolean isAuthorized(String xLink) {
        if (xLink == null) {
            return false;
        }
        int colon = xLink.indexOf(':');
        // colon <= 0 rejects both a missing colon and an empty device id.
        if (colon <= 0) {
            return false;
        }
        // Splits at the first colon; the token is all that follows. Example: "abc:1f" checks link
        // abc for token 1f.
        JSONObject link = this.links.optJSONObject(xLink.substring(0, colon));
        // Exact string match; an unknown id gives false.
        return link != null && link.optString("token").equals(xLink.substring(colon + 1));
    }

    /**
     * POST /link {id, name, code}: shows the request with its code and waits for the user's
     * answer (the prompt gives up after 2 minutes). Allowed: 200 {ok, id, name, token}; denied: 403;
     * no answer: 408 {"error":"Timeout"}.
     */
    public final void handleLink(Socket socket, String body) throws Exception {
        JSONObject request = new JSONObject(body);
        String id = request.getString("id");
        // The name falls back to the id, and the code to the name.
        String name = request.optString("name", id);
        String code = request.optString("code", name);
        // The latch hands the main-thread answer to this waiting request thread.
        CountDownLatch answered = new CountDownLatch(1);
        boolean[] allowed = new boolean[1];
        ActionCallback answer = result -> {
            // Only the first answer is taken; later calls do nothing.
            if (answered.getCount() > 0) {
                // Anything but Boolean.TRUE, null included, counts as a refusal.
                allowed[0] = Boolean.TRUE.equals(result);
                answered.countDown();
            }
            return Unit.INSTANCE;
        };
        // The approver runs on the main thread while this thread blocks below.
        new Handler(Looper.getMainLooper()).post(() -> this.approver.invoke(code, answer));
        // Waits 130 s, 10 s longer than the 2-minute prompt.
        if (!answered.await(130L, TimeUnit.SECONDS)) {
            sendJson(socket, 408, new JSONObject().put("ok", false).put("error", "Timeout").toString());
        } else if (!allowed[0]) {
            sendJson(socket, 403, new JSONObject().put("ok", false).put("error", "Refus").toString());
        } else {
            // 16 random bytes give a 32-character lowercase hex token.
            byte[] secret = new byte[16];
            new SecureRandom().nextBytes(secret);
            StringBuilder token = new StringBuilder();
            for (byte b : secret) {
                // For a Byte, %02x prints the unsigned value, so -1 gives "ff".
                token.append(String.format("%02x", b));
            }
            // Saved before replying, so the token is accepted as soon as the other device has it.
            saveLink(id, name, token.toString());
            // Replies with this device's own id and name beside the new token.
            sendJson(socket, 200, new JSONObject().put("ok", true).put("id", this.deviceId).put("name", this.label).put("token", token.toString()).toString());
        }
    }

    /**
     * Reads a request's head (request line and headers) up to the blank line, byte by byte so
     * that the body stays in the stream. Null when the stream ends first; at most 64 KiB.
     */
    public static String readHead(InputStream input) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int lastFour = 0;
        // A head of 65536 bytes without a blank line gives null, as does a cut stream.
        while (head.size() < 65536) {
            // One byte per read, so nothing past the blank line is consumed.
            int b = input.read();
            if (b < 0) {
                return null;
            }
            head.write(b);
            // Keeps the last four bytes in an int; CR LF CR LF reads as 0x0D0A0D0A.
            lastFour = (lastFour << 8) | b;
            if (lastFour == 0x0D0A0D0A) {
                String text = new String(head.toByteArray(), StandardCharsets.UTF_8);
                // Drops the closing CR LF CR LF.
                return text.substring(0, text.length() - 4);
            }
        }
        return null;
    }

    /** Sends an HTTP answer with a JSON body and closes nothing. */
    public static void sendJson(Socket socket, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // Every other status gets the reason phrase "Error".
        String reason = status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 403 ? "Forbidden" : status == 404 ? "Not Found" : status == 408 ? "Request Timeout" : "Error";
        // Content-Length counts the UTF-8 bytes, not the characters of json.
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        // Flushes but leaves the socket open; closing it is the caller's job.
        out.flush();
    }
}
