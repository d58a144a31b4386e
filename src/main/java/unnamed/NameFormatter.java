package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Cleans the names of categories and streams as playlists write them: leading country or quality
 * tags ("FR:", "|FR|", "[VIP]"), underscores and repeated spaces.
 */
public final class NameFormatter {
    /** Cleaned names already worked out, by name. */
    public static final Map<String, String> formats = new ConcurrentHashMap<>();
    private static final Pattern LEADING_TAG = Pattern.compile("^\\s*(\\|[^|]{1,12}\\|\\s*|\\[[^\\]]{1,12}\\]\\s*|[A-Z]{2,4}\\s*[:|]\\s*)+");

    /** The cleaned name, or null when nothing is left of it. */
    public static String clean(String name) {
        // Checked first: ConcurrentHashMap rejects a null key.
        if (name == null) {
            return null;
        }
        String cleaned = formats.get(name);
        if (cleaned == null) {
            // Example: "|FR| [VIP] Sport_Info  HD" becomes "Sport Info HD"; the tag group repeats,
            // so stacked tags all go.
            cleaned = LEADING_TAG.matcher(name).replaceFirst("").replace('_', ' ').replaceAll("\\s+", " ").trim();
            formats.put(name, cleaned);
        }
        // Empty results are cached too and come out as null.
        return cleaned.isEmpty() ? null : cleaned;
    }

    /** The name shown for a category row; the raw name when cleaning leaves nothing. */
    public static String format(String name, String id, int position, List items) {
        String cleaned = clean(name);
        return cleaned == null ? name : cleaned;
    }
}
