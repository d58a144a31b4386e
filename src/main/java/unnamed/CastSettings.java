package unnamed;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.List;

/**
 * The CastOptions a Cast session provider reads: the receiver application id and its namespaces.
 */
public final class CastSettings {
    public final String applicationId;
    public final List<String> namespaces;

    public CastSettings(CastOptions options) {
        // Both values are read once, when the settings are built.
        this.applicationId = options.getReceiverApplicationId();
        this.namespaces = options.getSupportedNamespaces();
    }
}
