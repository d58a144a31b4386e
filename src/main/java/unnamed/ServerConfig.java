package unnamed;

import android.content.Context;

import com.fastplayer.tv.R;

/**
 * The root URL of the app's backend (licence, crash reports, support, backups, updates). It is the
 * string resource server_base_url, unless the system property fastplayer.server names another.
 */
public final class ServerConfig {
    /**
     * Stays empty until init runs.
     */
    private static volatile String resourceUrl = "";

    public static void init(Context context) {
        resourceUrl = normalizeUrl(context.getString(R.string.server_base_url));
    }

    /** Read at each use, so that a setting given after the app started counts. */
    public static String baseUrl() {
        String url = System.getProperty("fastplayer.server");
        // An empty property counts as unset. The property is normalized at every call.
        return url == null || url.isEmpty() ? resourceUrl : normalizeUrl(url);
    }

    public static String getBaseUrl() {
        return baseUrl();
    }

    /**
     * Trims the address, adds http:// when it has no scheme and drops the trailing slashes.
     */
    public static String normalizeUrl(String url) {
        String trimmed = url.trim();
        // An empty address stays empty and gets no scheme.
        if (!trimmed.isEmpty() && !trimmed.contains("://")) {
            trimmed = "http://" + trimmed;
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
