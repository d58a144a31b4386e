package unnamed;

import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.List;

/**
 * A Cast receiver application id with the namespaces it supports, and the media route category
 * they make.
 */
public final class AppNamespaces {
    public final String applicationId;
    public final List<String> namespaces;

    public AppNamespaces(String applicationId, List<String> namespaces) {
        this.applicationId = applicationId;
        this.namespaces = namespaces;
    }

    public static String toKey(AppNamespaces app) {
        // The same id and namespaces give the same category, so it can serve as a key.
        return CastMediaControlIntent.categoryForCast(app.applicationId, app.namespaces);
    }
}
