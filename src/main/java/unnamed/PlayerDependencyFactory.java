/*
 * Provider whose get() builds a new ContentLoader on each call, taking one value from each of
 * seven injected providers and adding two new ClientFactory objects. The arguments are placed by
 * position, so get() alone decides which provider fills which constructor slot, whatever the field
 * is called.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PlayerDependencyFactory implements Provider {
    public Object contextProvider;
    public Object repositoryProvider;
    public Object reviewerNameProvider;
    public Object playerProvider;
    public Object revisionRepositoryProvider;
    public Object publishHookProvider;
    public Object settingsProvider;

    @Override
    public Object get() {
        // Every provider field must hold a Provider before this runs; a null field throws
        // NullPointerException, and a value of the wrong type throws ClassCastException.
        return new ContentLoader(
                (Context) ((Provider) contextProvider).get(),
                (BackendRegistry) ((Provider) settingsProvider).get(),
                (EventStore) ((Provider) repositoryProvider).get(),
                (WorkScheduler) ((Provider) reviewerNameProvider).get(),
                (Executor) ((Provider) playerProvider).get(),
                (EventStore) ((Provider) revisionRepositoryProvider).get(),
                new ClientFactory((byte) 26),
                new ClientFactory((byte) 25),
                (EventStore) ((Provider) publishHookProvider).get()
        );
    }
}
