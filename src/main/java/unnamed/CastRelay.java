package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.example.fastplayer.CastRelayService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's LAN HTTP relay for Cast: the Cast device plays http://LAN-IP:PORT/p.m3u8?u=URL (or
 * /p.ts?u=URL) and the relay fetches URL itself, rewriting HLS playlists so that every entry goes
 * through it too (DispatchTask kind 8 serves a request, kind 7 stops it after 2 minutes idle).
 * CastRelayService keeps Wi-Fi and the CPU awake while it runs.
 */
public final class CastRelay {
    public static final CastRelay INSTANCE = new CastRelay();

    /** The smallest #EXT-X-TARGETDURATION handed to the Cast device, in seconds. */
    public static final int MIN_TARGET_DURATION = 6;

    /** How many of a live playlist's last segments are fetched ahead. */
    private static final int PREFETCH_SEGMENTS = 3;

    /**
     * Built on the first start and kept by stop, so later starts reuse it.
     */
    public static volatile OkHttpClient httpClient;
    /**
     * Milliseconds since the epoch; the idle watcher measures its two minutes from here.
     */
    public static volatile long lastActivityAt;
    public static volatile boolean diagnosticLogged;
    /** Playlist URL -> the URL it was last redirected to. */
    public static final ConcurrentHashMap redirects = new ConcurrentHashMap();
    /** Segment URL -> its bytes, fetched ahead. */
    public static final ConcurrentHashMap prefetched = new ConcurrentHashMap();
    /** The upstream URLs that the relay has handed out (UriFormatter); it fetches no other. */
    public static final java.util.Set relayed = ConcurrentHashMap.newKeySet();

    /**
     * Group 1 is the text between the quotes; an empty URI="" also matches.
     */
    private static final kotlin.text.Regex URI_ATTRIBUTE = new kotlin.text.Regex("URI=\"([^\"]*)\"");

    private ServerSocket serverSocket;
    private ExecutorService executor;

    private CastRelay() {
    }

    /**
     * The address the Cast device should play for url: starts the relay and its foreground service
     * when they are not running. Null when the device has no LAN address.
     */
    public final synchronized String start(Context context, String url) throws java.io.IOException {
        String host = lanAddress();
        if (host == null) {
            return null;
        }
        // A running relay is reused; only an absent or closed socket starts a new one.
        if (this.serverSocket == null || this.serverSocket.isClosed()) {
            if (httpClient == null) {
                httpClient = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
            }
            // Port 0 lets the system pick a free port, which getLocalPort reports below.
            ServerSocket socket = new ServerSocket(0);
            // Unbounded: one thread per open connection, plus the prefetch jobs.
            ExecutorService pool = Executors.newCachedThreadPool();
            this.serverSocket = socket;
            this.executor = pool;
            diagnosticLogged = false;
            lastActivityAt = System.currentTimeMillis();
            // The lambda holds this socket and pool, not the fields, so an acceptor only ever
            // serves its own socket.
            Thread acceptor = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        pool.execute(new DispatchTask(client, socket, (byte) 8));
                    } catch (Exception e) {
                        // accept throws when stop closes the socket; that ending is not logged.
                        if (!socket.isClosed()) {
                            Log.w("CastRelay", "Connexion refusee : " + e.getMessage());
                        }
                    }
                }
            }, "cast-relay");
            // Daemon threads do not keep the process alive.
            acceptor.setDaemon(true);
            acceptor.start();
            // The application context, since the watcher outlives the caller.
            Thread watcher = new Thread(new DispatchTask(socket, context.getApplicationContext(), (byte) 7), "cast-relay-idle");
            watcher.setDaemon(true);
            watcher.start();
            Intent service = new Intent(context, CastRelayService.class);
            try {
                // From API 26 a service started from the background must use
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(service);
                } else {
                    context.startService(service);
                }
            } catch (Exception e) {
                Log.w("CastRelay", "Service de relais non demarre", e);
            }
        }
        // Each address handed out counts as activity and resets the idle clock.
        lastActivityAt = System.currentTimeMillis();
        return UriFormatter.formatUri(url, this.serverSocket.getLocalPort(), host);
    }

    /** Closes the relay, forgets what it kept and stops its service. */
    public final synchronized void stop(Context context) {
        try {
            if (this.serverSocket != null) {
                // Closing makes accept throw, which ends the acceptor loop.
                this.serverSocket.close();
            }
        } catch (Exception ignored) {
        }
        if (this.executor != null) {
            // shutdownNow interrupts running requests and prefetches.
            this.executor.shutdownNow();
        }
        this.serverSocket = null;
        this.executor = null;
        // Cleared so that a later start relays and fetches only the URLs it hands out itself.
        redirects.clear();
        prefetched.clear();
        relayed.clear();
        context.stopService(new Intent(context, CastRelayService.class));
    }

    /**
     * Sends the Cast device's request upstream: same method, its Range header, the app's player
     * headers. Redirects are followed.
     */
    public static Response openUpstream(LinkedHashMap headers, OkHttpClient client, String method, String url) throws java.io.IOException {
        // Fixed headers; the Cast device's own User-Agent is not passed on.
        Request.Builder builder = new Request.Builder().url(url).header("User-Agent", "VLC/3.0.18").header("Accept", "*/*");
        // Looked up under the lower-case name, so header names must be stored in lower case.
        String range = (String) headers.get("range");
        if (range != null) {
            builder.header("Range", range);
        }
        // Any method but HEAD is sent as a GET without a body.
        builder.method(method.equals("HEAD") ? "HEAD" : "GET", null);
        return client.newCall(builder.build()).execute();
    }

    /**
     * Rewrites an HLS playlist fetched from base: each entry and URI="..." attribute becomes a
     * relay address, #EXT-X-TARGETDURATION is raised to MIN_TARGET_DURATION, and the last segments
     * of a media playlist are fetched ahead.
     */
    public static String rewritePlaylist(String playlist, HttpUrl base, String host, int port) {
        UriRewriter uriRewriter = new UriRewriter(host, port, base);
        TargetDurationRewriter durationRewriter = new TargetDurationRewriter(MIN_TARGET_DURATION);
        StringBuilder out = new StringBuilder();
        List segments = new ArrayList();
        // Accepts LF and CRLF line ends; the output always uses LF.
        for (String line : playlist.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.length() == 0) {
                // Blank lines are copied as they were, whitespace included.
                out.append(line);
            } else if (trimmed.startsWith("#")) {
                // Tag lines keep their text; only URI attributes change, then the target duration.
                String rewritten = URI_ATTRIBUTE.replace(line, match -> (CharSequence) uriRewriter.invoke(match));
                out.append((String) durationRewriter.invoke(rewritten));
            } else {
                HttpUrl resolved = base.resolve(trimmed);
                // A line that does not resolve against base is relayed as written.
                String target = resolved != null ? resolved.toString() : trimmed;
                // Nested playlists are relayed but not counted as segments.
                if (!isPlaylist(target)) {
                    segments.add(target);
                }
                out.append(UriFormatter.formatUri(target, port, host));
            }
            out.append('\n');
        }
        prefetch(segments);
        return out.toString();
    }

    /** Starts fetching the last segments and drops the ones the playlist no longer lists. */
    private static void prefetch(List segments) {
        // A master playlist lists no segments and must not clear what its media playlist fetched
        // ahead.
        if (segments.isEmpty()) {
            return;
        }
        // Entries no longer listed are dropped, so the map follows the playlist's current window.
        Iterator kept = prefetched.keySet().iterator();
        while (kept.hasNext()) {
            if (!segments.contains(kept.next())) {
                kept.remove();
            }
        }
        ExecutorService pool = INSTANCE.executor;
        OkHttpClient client = httpClient;
        // When the relay is not running nothing is fetched ahead.
        if (pool == null || client == null) {
            return;
        }
        // The last PREFETCH_SEGMENTS entries: with 10 segments, indexes 7 to 9; all of them when
        // fewer.
        for (Object segment : segments.subList(Math.max(0, segments.size() - PREFETCH_SEGMENTS), segments.size())) {
            String url = (String) segment;
            if (prefetched.containsKey(url)) {
                continue;
            }
            try {
                // The Future is stored, not the bytes; it yields null for a failed or empty
                // response.
                Future future = pool.submit(() -> {
                    Response response = openUpstream(new LinkedHashMap(), client, "GET", url);
                    try {
                        ResponseBody body = response.body();
                        return response.isSuccessful() && body != null ? body.bytes() : null;
                    } finally {
                        response.close();
                    }
                });
                prefetched.put(url, future);
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean isPlaylist(String url) {
        int query = url.indexOf('?');
        // The query is ignored and case folded, so x.M3U8?a=1 counts as a playlist.
        return (query < 0 ? url : url.substring(0, query)).toLowerCase(Locale.ROOT).endsWith(".m3u8");
    }

    /** The device's IPv4 address on the LAN, or null. */
    static String lanAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The first up, non-loopback interface with an IPv4 address wins; interface order
                // decides between several.
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
