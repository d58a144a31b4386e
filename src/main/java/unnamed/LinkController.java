/*
 * Adds discovery to the link client. start opens the link server through listen and, when
 * discovery is wanted, starts a background thread that calls announce every 5 s. announce builds a
 * fresh device list from the server's answer and compares it with the current one. It swaps the
 * volatile devices reference and posts onChange only when the two differ, so the UI thread always
 * reads a whole list. stop goes through release, and the finder loop checks running before each
 * round.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device link session of the link dialog: runs this device's link server and finds the other
 * devices through the licence server, where each one announces itself every 5 s
 * (POST {baseUrl}/link.php {id, name, ip, port} -> {"devices":[{id, name, ip, port}]}, the devices
 * announced from the same network). onChange runs on the UI thread when the list changes.
 */
public final class LinkController extends LinkClient {
    public final String baseUrl;
    public final Function0 onChange;
    /** The other devices found, as LinkRequest. */
    public volatile List devices = Collections.emptyList();

    public LinkController(Context context, String baseUrl, String label, Function0 playlistsProvider, Function1 playlistImporter, Function2 approver, Function0 onChange) {
        super(context, label, playlistsProvider, playlistImporter, approver);
        this.baseUrl = baseUrl;
        this.onChange = onChange;
    }

    /** Opens the link server and, with discover, announces this device and looks for the others. */
    public final void start(boolean discover) {
        // A port of 0 counts as no server, so nothing is announced and no finder thread starts.
        int port = listen();
        if (!discover || port == 0) {
            return;
        }
        // The loop tests running before every announce; an interrupt during the 5 s sleep ends the
        // thread at once.
        Thread finder = new Thread(() -> {
            while (this.running) {
                announce(port);
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "device-link-finder");
        // As a daemon, the finder does not keep the process alive on its own.
        finder.setDaemon(true);
        finder.start();
    }

    /** Ends the session: the server stops and so does the search. */
    public final void stop() {
        release();
    }

    private void announce(int port) {
        try {
            // A null LAN address is sent as an empty ip string rather than left out.
            String ip = CastRelay.lanAddress();
            byte[] body = new JSONObject().put("id", this.deviceId).put("name", this.label).put("ip", ip == null ? "" : ip).put("port", port).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(this.baseUrl + "/link.php").openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Integer division keeps only 2xx: a 404 gives 4, so message becomes "HTTP 404", the
            // rest is skipped and the devices list keeps its last value.
            if (connection.getResponseCode() / 100 != 2) {
                this.message = "HTTP " + connection.getResponseCode();
                connection.disconnect();
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) >= 0; ) {
                text.write(buffer, 0, read);
            }
            in.close();
            connection.disconnect();
            JSONArray found = new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8)).optJSONArray("devices");
            List list = new ArrayList();
            List keys = new ArrayList();
            // When the answer has no "devices" array, found is null, nothing is added and an empty
            // list can replace a non-empty one. Entries with an empty id or this device's own id
            // are skipped, and a missing name falls back to the id.
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject device = found.getJSONObject(i);
                String id = device.optString("id");
                if (id.length() > 0 && !id.equals(this.deviceId)) {
                    list.add(new LinkRequest(id, device.optString("name", id), device.optString("ip"), device.optInt("port")));
                    // Each device gets a fingerprint of id, ip, port and name, so id "a1", ip "h",
                    // port 9000 and name "TV" give "a1@h:9000/TV".
                    keys.add(id + "@" + device.optString("ip") + ":" + device.optInt("port") + "/" + device.optString("name"));
                }
            }
            // The current list is fingerprinted the same way, so a change of order, address, port
            // or name counts as a change.
            List oldKeys = new ArrayList();
            for (Object old : this.devices) {
                LinkRequest device = (LinkRequest) old;
                oldKeys.add(device.key + "@" + device.host + ":" + device.port + "/" + device.name);
            }
            // Testing running here keeps an answer that arrives after the session ended from
            // replacing the list or calling onChange. The whole list is assigned at once, never
            // edited in place.
            if (this.running && !keys.equals(oldKeys)) {
                this.devices = list;
                new Handler(Looper.getMainLooper()).post(() -> this.onChange.invoke());
            }
        } catch (Exception e) {
            this.message = String.valueOf(e.getMessage());
            Log.w("DeviceLink", "Recherche d'appareils : " + e.getMessage());
        }
    }
}
