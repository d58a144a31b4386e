package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * gms GoogleApiManager's process-wide registry: one per process, built from the application
 * context, keeping the owners registered with it.
 */
public final class ContextRegistry {
    private static ContextRegistry instance;
    public final Context context;
    public final Set<ContextOwner> owners = new CopyOnWriteArraySet<>();

    private ContextRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ContextRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ContextRegistry(context.getApplicationContext());
        }
        return instance;
    }

    public void register(ContextOwner owner) {
        this.owners.add(owner);
    }
}
