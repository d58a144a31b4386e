package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Data transport's Uploader step taken when there is no network: the context's upload is
 * scheduled again with the next attempt number. The kind is the build's number for this step.
 */
public final class DeferredTask implements SynchronizationGuard.CriticalSection {
    public final int attempt;
    public final ContentLoader uploader;
    public final TransportContext transportContext;

    public DeferredTask(byte kind, int attempt, ContentLoader uploader, TransportContext transportContext) {
        this.attempt = attempt;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        uploader.workScheduler.schedule(transportContext, attempt + 1, false);
        return null;
    }
}
