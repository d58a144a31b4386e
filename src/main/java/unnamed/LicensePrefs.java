package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.example.fastplayer.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's licence client (also its service client and status service): the licence prefs
 * (status, min_version_required, last_check_ms, license_key), the device id and app signature sent
 * to the licence server, and the calls to that server. The status the prefs hold decides.
 */
public final class LicensePrefs {
    /** The version code the licence server compares with min_version_required. */
    public static final int VERSION_CODE = 305;

    /**
     * The licence server's public key (X.509, base64) that signs the check answers. The tree does
     * not hold it and none is made here, so no answer verifies and none is stored.
     */
    private static final String SERVER_PUBLIC_KEY = "";

    public final Context context;
    public final SharedPreferences prefs;
    /** SHA-256 (hex) of the app's signing certificate, sent as "sig". */
    public final Lazy signature;
    private final MainActivity activity;
    private final OkHttpClient client;

    public LicensePrefs(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.context = mainActivity.getApplicationContext();
        // Mode 0 is MODE_PRIVATE.
        this.prefs = this.context.getSharedPreferences("license", 0);
        // Worked out once, on first use, from the application context.
        this.signature = LazyKt.lazy((Function0) () -> appSignature(this.context));
        // At most 8 s to connect and 12 s between reads, so a check on a bad network fails instead
        // of hanging.
        this.client = new OkHttpClient.Builder().connectTimeout(8L, TimeUnit.SECONDS).readTimeout(12L, TimeUnit.SECONDS).build();
    }

    /**
     * The id the licence server knows this device by: the Android id, or a random id when there is
     * none, kept in the licence prefs so that it never changes.
     */
    public final String deviceId() {
        // The stored id comes first, so the id stays the same even if the Android id later
        // changes.
        String id = this.prefs.getString("device_id", "");
        if (id != null && id.length() > 0) {
            return id;
        }
        id = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        if (id == null || id.length() == 0) {
            // 32 hex characters, the dashes of the UUID taken out.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // apply() writes in the background; the in-memory prefs hold the id at once.
        this.prefs.edit().putString("device_id", id).apply();
        return id;
    }

    public final String getDeviceId() {
        return deviceId();
    }

    /** The device language, for the pages of the licence server. */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The password of the web playlist manager: made at random the first time, then kept in the
     * licence prefs, as the device id is.
     */
    public final String getPassword() {
        String password = this.prefs.getString("password", "");
        if (password == null || password.length() == 0) {
            password = UUID.randomUUID().toString().replace("-", "");
            this.prefs.edit().putString("password", password).apply();
        }
        return password;
    }

    /** The root of the licence server's routes. */
    public final String getBaseUrl() {
        return ServerConfig.baseUrl().concat("/fastplayer_license");
    }

    /** Sends a request to the licence server. The caller closes the response. */
    public final Response execute(Request request) throws java.io.IOException {
        // Blocking: never call on the UI thread. An unclosed Response keeps its connection.
        return this.client.newCall(request).execute();
    }

    /**
     * Checks the server's signature rs (base64, SHA256withRSA) of message. Without the server's
     * key nothing verifies: an unsigned or unverifiable answer is refused.
     */
    public static boolean verifySignature(String rs, String message) {
        if (SERVER_PUBLIC_KEY.length() == 0 || rs == null || rs.length() == 0) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT)));
            java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(message.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(rs, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The licence state the prefs hold: a minimum version above this one asks for an update,
     * otherwise the stored status decides ("valid" when the server never sent one, as the check
     * reads a missing status).
     */
    public final LicenseStatus status() {
        // Version first: a required version above VERSION_CODE wins over a "valid" status. The
        // default 0 never exceeds it.
        if (this.prefs.getInt("min_version_required", 0) > VERSION_CODE) {
            return LicenseStatus.UPDATE_REQUIRED;
        }
        // Any stored status other than "valid" reads as EXPIRED.
        return "valid".equals(this.prefs.getString("status", "valid")) ? LicenseStatus.VALID : LicenseStatus.EXPIRED;
    }

    /** Runs action on the UI thread when the licence is valid. */
    public final void whenReady(Function0 action) {
        if (status() == LicenseStatus.VALID) {
            // Posted, not run inline, so action runs on the UI thread even when whenReady is
            // called from another thread.
            new Handler(Looper.getMainLooper()).post(() -> action.invoke());
        }
    }

    /** Runs action on the UI thread when the licence is expired or asks for an update. */
    public final void whenFailed(Function0 action) {
        if (status() != LicenseStatus.VALID) {
            new Handler(Looper.getMainLooper()).post(() -> action.invoke());
        }
    }

    /**
     * Hands the licence status to onStatus on the UI thread; with refresh, after a new check with
     * the server (HomeLoadTask kind 6) on a background thread.
     */
    public final void check(boolean refresh, Function1 onStatus) {
        // Both paths post onStatus, so it runs later on the UI thread, never inside check.
        Handler main = new Handler(Looper.getMainLooper());
        if (!refresh) {
            main.post(() -> onStatus.invoke(status()));
            return;
        }
        new Thread(() -> {
            // status is read only after execute returns, so onStatus sees what this check stored.
            new HomeLoadTask(this.activity, null, (byte) 6).execute();
            main.post(() -> onStatus.invoke(status()));
        }, "license-check").start();
    }

    /**
     * Sends the device's playlists to the licence server and returns the server's changes
     * {update:[...], delete:[...]}, or null when it answers with an error. upload says that the
     * list is complete and may replace the server's copy.
     */
    public final JSONObject syncPlaylists(JSONArray playlists, boolean upload) throws Exception {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId());
        body.put("license_key", this.prefs.getString("license_key", ""));
        body.put("playlists", playlists);
        body.put("upload", upload);
        // The response is closed in finally on every path, including the null return and a body
        // that fails to parse.
        Response response = execute(post("/sync_playlists.php", body));
        try {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                return null;
            }
            // Throws JSONException when a 2xx body is not a JSON object.
            return new JSONObject(responseBody.string());
        } finally {
            response.close();
        }
    }

    /**
     * Tells the licence server which kind of source (M3U, XTREAM) the device uses and its host.
     * A failure is only logged.
     */
    public final void recordSource(String type, String host) {
        try {
            JSONObject body = new JSONObject();
            body.put("device_id", deviceId());
            body.put("type", type);
            body.put("host", host);
            // The answer is not read; close only frees the connection.
            execute(post("/record_source.php", body)).close();
        } catch (Exception e) {
            Log.w("LicenseManager", "Source non transmise : " + e.getMessage());
        }
    }

    private Request post(String path, JSONObject body) {
        // The media type has no charset, so OkHttp encodes the JSON text as UTF-8.
        RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
        // path must start with "/": "/sync_playlists.php" gives the base, "/fastplayer_license",
        // then "/sync_playlists.php".
        return new Request.Builder().url(getBaseUrl().concat(path)).post(requestBody).build();
    }

    /** SHA-256, in lower-case hex, of the first certificate the app is signed with; "" if none. */
    private static String appSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            // From API 28 signing info replaces GET_SIGNATURES; getApkContentsSigners gives the
            // current signers.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer counts; with several, the order the platform returns decides.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" pads to two digits and prints a negative byte unsigned: (byte) -1 gives
                // "ff"; SHA-256 gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any lookup failure gives "" instead of throwing, so the lazy signature never throws.
            return "";
        }
    }
}
