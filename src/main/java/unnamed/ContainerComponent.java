/*
 * Wires the data transport runtime by hand once per component. It makes two clocks, the event
 * store, a single-thread executor, the upload scheduler and a registry that offers only the cct
 * backend. It then connects these parts to the uploader factory through providers and builds one
 * runtime, which containerProvider returns on every call.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.CreationContext;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Provider;

/**
 * Data transport's TransportRuntimeComponent: builds the parts of the runtime once, and
 * containerProvider hands out the runtime (AppContainer) made of them.
 */
public final class ContainerComponent {
    public final Provider containerProvider;

    public ContainerComponent(Context context) {
        // The wall clock timestamps the event store and the scheduler's delays; the uptime clock
        // goes only to the backend's creation context and the runtime.
        ClientFactory wallClock = new ClientFactory((byte) 26);
        ClientFactory uptimeClock = new ClientFactory((byte) 25);
        EventStore store = new EventStore(context, wallClock, EventStoreConfig.DEFAULT);
        // A single worker thread, so the jobs handed to it run one at a time in order.
        Executor executor = Executors.newSingleThreadExecutor();
        // The library's delays per priority: first delay and largest delay, in milliseconds.
        HashMap delays = new HashMap();
        // 30000 ms is 30 s and 86400000 ms is 24 h. HIGHEST starts at 1 s, and VERY_LOW starts and
        // ends at 24 h, so its delay never grows.
        delays.put(Priority.DEFAULT, new DelayRange(30000L, 86400000L));
        delays.put(Priority.HIGHEST, new DelayRange(1000L, 86400000L));
        delays.put(Priority.VERY_LOW, new DelayRange(86400000L, 86400000L));
        PlayerDependencyFactory uploaderFactory = new PlayerDependencyFactory();
        WorkScheduler workScheduler = new WorkScheduler(new SchedulerConfig(wallClock, delays), store, uploaderFactory);
        // The one backend the build brings is the cct one.
        BackendRegistry backends = name -> "cct".equals(name) ? new CctBackendFactory().create(CreationContext.create(context, wallClock, uptimeClock, name)) : null;
        // Each provider lambda captures a local made above, so every call gives the same instance.
        // All of them are set before the factory's get() is called below.
        uploaderFactory.contextProvider = (Provider) () -> context;
        uploaderFactory.settingsProvider = (Provider) () -> backends;
        uploaderFactory.repositoryProvider = (Provider) () -> store;
        uploaderFactory.reviewerNameProvider = (Provider) () -> workScheduler;
        uploaderFactory.playerProvider = (Provider) () -> executor;
        uploaderFactory.revisionRepositoryProvider = (Provider) () -> store;
        uploaderFactory.publishHookProvider = (Provider) () -> store;
        // The same store fills both store slots of Repository, and it is also what the scheduler
        // and the uploader share.
        AppContainer runtime = new AppContainer(wallClock, uptimeClock, new Repository(store, workScheduler, backends, store), (ContentLoader) uploaderFactory.get(), new DatabaseCallback(executor, store, workScheduler));
        // The runtime is built once here; the provider only hands out that one object.
        containerProvider = () -> runtime;
    }
}
