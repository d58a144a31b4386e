/*
 * A process-wide holder for the shared executors, repository and preferences loader, built lazily
 * once. init builds the component under a class lock, using double-checked locking on the volatile
 * instance field. getInstance then reads the container from that component's provider.
 * Constructing a container also submits a DatabaseTask to the database callback's executor. So
 * init must run before any getInstance call.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AppContainer {

    public static volatile ContainerComponent instance;
    public final ContentLoader preferences;
    public final Repository repository;

    public final ClientFactory ioExecutor;
    public final ClientFactory networkExecutor;

    public AppContainer(ClientFactory ioExecutor,
                       ClientFactory networkExecutor,
                       Repository repository,
                       ContentLoader preferences,
                       DatabaseCallback databaseCallback) {
        this.ioExecutor = ioExecutor;
        this.networkExecutor = networkExecutor;
        this.repository = repository;
        this.preferences = preferences;

        ((Executor) databaseCallback.executor).execute(new DatabaseTask(databaseCallback, (byte) 1));

    }

    public static AppContainer getInstance() {
        ContainerComponent component = instance;
        if (component != null) {
            return (AppContainer) component.containerProvider.get();
        }
        // Without a prior init the component is null and the illegal-state helper is called with
        // "Not initialized!". The null return below is reached only if that helper returns.
        CoroutineChecks.throwIllegalState("Not initialized!");
        return null;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppContainer.class) {
                // The second null check stops two threads that both passed the outer check from
                // building two components.
                if (instance == null) {
                    ContainerBuilder builder = new ContainerBuilder();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }
}
