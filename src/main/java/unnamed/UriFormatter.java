package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds the cast relay's address for an upstream URL (DispatchTask serves it): playlists under
 * /p.m3u8, everything else under /p.ts, the upstream URL in the "u" query parameter. The relay
 * serves only the URLs given here.
 */
public final class UriFormatter {
    public static final UriFormatter INSTANCE = new UriFormatter();

    public static String formatUri(String url, int port, String host) {
        int query = url.indexOf('?');
        // The URL is registered before the address is built, and stays registered even if encoding
        // throws.
        CastRelay.relayed.add(url);
        // Only the part before '?' decides the path: "/live.M3U8?t=1" gives /p.m3u8.
        String path = (query < 0 ? url : url.substring(0, query)).toLowerCase(Locale.ROOT).endsWith(".m3u8") ? "/p.m3u8" : "/p.ts";
        try {
            return "http://" + host + ":" + port + path + "?u=" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }
}
