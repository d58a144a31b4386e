package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device link's client side, on top of its server: asks another device to link, then sends it
 * this device's playlists or gets its playlists. A failure leaves its reason in message.
 */
public class LinkClient extends ContentFilter {
    public LinkClient(Context context, String label, Function0 playlistsProvider, Function1 playlistImporter, Function2 approver) {
        super(context, label, playlistsProvider, playlistImporter, approver);
    }

    /** The x-link header for device: "this-device-id:token", or null when it is not linked. */
    public final String xLink(LinkRequest device) {
        JSONObject link = json().optJSONObject(device.key);
        // Device id "A" with token "t" gives "A:t"; a link with no token gives "A:".
        return link == null ? null : this.deviceId + ":" + link.optString("token");
    }

    /**
     * POST /link to device with a 4-digit code its user sees, waiting up to 140 s for the answer.
     * True when it allowed the link, which is then kept.
     */
    public final boolean requestLink(LinkRequest device) {
        try {
            // Zero-padded: 7 becomes "0007", so the code always has 4 digits.
            String code = String.format(Locale.ROOT, "%04d", new Random().nextInt(10000));
            String body = new JSONObject().put("id", this.deviceId).put("name", this.label).put("code", code).toString();
            // 140 s lets the other user answer the prompt.
            JSONObject answer = new JSONObject(request(device, "POST", "/link", body, null, 140000));
            if (!answer.optBoolean("ok")) {
                this.message = answer.optString("error", "Refus");
                return false;
            }
            // getString throws when ok comes without a token; the catch then reports failure and
            // nothing is kept.
            saveLink(device.key, device.name, answer.getString("token"));
            return true;
        } catch (Exception e) {
            // String.valueOf turns a null exception message into "null" instead of throwing.
            this.message = e instanceof SocketTimeoutException ? "Timeout" : String.valueOf(e.getMessage());
            return false;
        }
    }

    /** POST /playlists with this device's playlists: how many device added, or null. */
    public final Integer postPlaylists(LinkRequest device) {
        try {
            String playlists = ((JSONArray) this.playlistsProvider.invoke()).toString();
            // getInt throws when "added" is missing, which gives null.
            return new JSONObject(request(device, "POST", "/playlists", playlists, xLink(device), 15000)).getInt("added");
        } catch (Exception e) {
            this.message = e instanceof SocketTimeoutException ? "Timeout" : String.valueOf(e.getMessage());
            return null;
        }
    }

    /** GET /playlists: device's playlists, or null. */
    public final JSONArray getPlaylists(LinkRequest device) {
        try {
            return new JSONArray(request(device, "GET", "/playlists", null, xLink(device), 15000));
        } catch (Exception e) {
            this.message = e instanceof SocketTimeoutException ? "Timeout" : String.valueOf(e.getMessage());
            return null;
        }
    }

    /** Sends this device's playlists to device in the background; handler gets the count or null. */
    public final void sendPlaylists(LinkRequest device, Function1 handler) {
        this.executor.execute(new LinkClientTask(this, device, handler, (byte) 1));
    }

    /** Gets device's playlists in the background; handler gets the JSONArray or null. */
    public final void pushLink(LinkRequest device, Function1 handler) {
        this.executor.execute(new LinkClientTask(this, device, handler, (byte) 2));
    }

    /**
     * One HTTP request to device's link server; gives the answer's body. An answer other than 2xx
     * throws with the server's "error" (or "HTTP code").
     */
    public static String request(LinkRequest device, String method, String path, String body, String xLink, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + device.host + ":" + device.port + path).openConnection();
        try {
            // Connect waits at most 8 s even for the long link call: 140000 gives 8000 to connect,
            // 140000 to read.
            connection.setConnectTimeout(Math.min(timeoutMs, 8000));
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(method);
            if (xLink != null) {
                connection.setRequestProperty("x-link", xLink);
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // A fixed length sends Content-Length instead of chunking the body.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            // getInputStream throws for error codes, so those bodies come from getErrorStream,
            // which may be null.
            InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) >= 0; ) {
                    text.write(buffer, 0, read);
                }
                in.close();
            }
            String answer = new String(text.toByteArray(), StandardCharsets.UTF_8);
            // The body is read for every status first, so an error can carry the server's "error"
            // text.
            if (status < 200 || status >= 300) {
                String error;
                try {
                    error = new JSONObject(answer).optString("error", "HTTP " + status);
                } catch (Exception e) {
                    // A body that is not JSON gives text such as "HTTP 404".
                    error = "HTTP " + status;
                }
                throw new IOException(error);
            }
            return answer;
        } finally {
            // Runs on every path, including the thrown error.
            connection.disconnect();
        }
    }
}
