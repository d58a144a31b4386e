package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * gms Api (a name, its client builder and client key) merged with the API manager state the calls
 * share (context, pending results, registry), and with the listener that drops a finished call's
 * source from the pending results (kind 25).
 */
public final class ApiSpec implements OnCompleteListener {
    public final String name;
    public final ConverterFactory clientBuilder;
    /**
     * The API's client key (a ClientFactory).
     */
    public final Object clientKey;
    public Object context;
    public Object pendingResults;
    public Object registry;
    public final ApiSpec owner;
    public final TaskCompletionSource source;
    public final byte kind;

    public ApiSpec(String name, ConverterFactory clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
        // Only this constructor creates the map; listener instances use their owner's.
        this.pendingResults = new ConcurrentHashMap();
        this.owner = null;
        this.source = null;
        this.kind = 0;
    }

    /**
     * Listener form: its context, registry and pending results stay null, and onComplete works on
     * the owner's map.
     */
    public ApiSpec(ApiSpec owner, TaskCompletionSource source, byte kind) {
        this.name = owner.name;
        this.clientBuilder = null;
        this.clientKey = null;
        this.owner = owner;
        this.source = source;
        this.kind = kind;
    }

    /**
     * Removes the source whether the task succeeded, failed or was cancelled.
     */
    @Override
    public void onComplete(Task task) {
        ((Map) this.owner.pendingResults).remove(this.source);
    }
}
