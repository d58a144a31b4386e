package unnamed;

import android.net.Uri;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * The Stalker (MAG) sources kept in a playlist's M3U field: "stalker:" + portal + "|" + MAC, the
 * portal an http(s) address and the MAC six hex pairs, e.g. stalker:http://host:8080/c|00:1A:79:AA:BB:CC.
 */
public final class M3uFetcher {
    public static final M3uFetcher INSTANCE = new M3uFetcher();

    private static final Pattern MAC = Pattern.compile("([0-9A-F]{2}:){5}[0-9A-F]{2}");

    private M3uFetcher() {
    }

    /** The pair (portal, MAC) of a Stalker source, or null when the text is not a valid one. */
    public static Pair parseStalker(String source) {
        if (source == null || !source.startsWith("stalker:")) {
            return null;
        }
        String rest = source.substring("stalker:".length());
        // lastIndexOf, so a '|' inside the portal stays in the portal and only the text after the
        // last bar is the MAC.
        int bar = rest.lastIndexOf('|');
        if (bar < 0) {
            return null;
        }
        String portal = rest.substring(0, bar).trim();
        // Upper-cased before matching, so 00:1a:79:aa:bb:cc is accepted and returned as
        // 00:1A:79:AA:BB:CC.
        String mac = rest.substring(bar + 1).trim().toUpperCase(Locale.ROOT);
        String scheme = portal.toLowerCase(Locale.ROOT);
        if (!(scheme.startsWith("http://") || scheme.startsWith("https://")) || portal.length() <= scheme.indexOf("//") + 2 || !MAC.matcher(mac).matches()) {
            return null;
        }
        return new Pair(portal, mac);
    }

    /** The same parse, as the Kotlin loader reads it. */
    public static kotlin.Pair<String, String> parseSource(String source) {
        Pair parsed = parseStalker(source);
        return parsed == null ? null : new kotlin.Pair<>((String) parsed.getFirst(), (String) parsed.getSecond());
    }

    /**
     * The portal's channel list for the MAC as an M3U address: the portal's root (without a
     * trailing /c or /) followed by /get.php?mac=MAC&type=m3u_plus. Null for an unusable portal.
     */
    public static String resolvePlaylistUrl(String portal, String mac) {
        if (portal == null || mac == null) {
            return null;
        }
        String root = portal.trim();
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        // Only one trailing /c is removed.
        if (root.endsWith("/c")) {
            root = root.substring(0, root.length() - 2);
        }
        if (!root.contains("://")) {
            return null;
        }
        // The MAC is encoded, so its colons are sent as %3A.
        return root + "/get.php?mac=" + Uri.encode(mac) + "&type=m3u_plus";
    }
}
