/*
 * Builds an immutable configuration from cast settings. It derives one key string from the
 * application id, adding the namespace list when that list is non-empty, and checks that the key
 * is not empty. It then keeps the application context, the settings, the helper and a callback
 * bound to this instance.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class AppConfig {
    public final ConfigCallback callback;
    public final Context context;
    public final String appKey;
    public final CastSettings settings;
    public final SessionHelper helper;

    public AppConfig(Context context, CastSettings settings, SessionHelper helper) {
        String key;
        // With no namespaces, the key depends only on the application id. Otherwise the id and the
        // namespace list are combined into the key, after null checks that abort construction.
        if (Collections.unmodifiableList(settings.namespaces).isEmpty()) {
            key = Delay.keyFor(settings.applicationId);
        } else {
            List list = Collections.unmodifiableList(settings.namespaces);
            String applicationId = settings.applicationId;
            if (applicationId == null) {
                PlayerCallbacks.throwIllegalArgument("applicationId cannot be null");
                throw null;
            }
            if (list == null) {
                PlayerCallbacks.throwIllegalArgument("namespaces cannot be null");
                throw null;
            }
            key = AppNamespaces.toKey(new AppNamespaces(applicationId, list));
        }
        this.callback = new ConfigCallback(this);
        // Keeps the application-wide context, so the config does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        Delay.checkNotEmpty(key);
        this.appKey = key;
        this.settings = settings;
        this.helper = helper;
    }
}
