package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * emoji2's BackgroundDefaultLoader callback: hands the result on to the waiting callback, then
 * shuts down the loader's own executor, which nothing else uses.
 */
public final class ExecutorLoadCallback extends LoaderCallback {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(GlyphRepository metadataRepo) {
        try {
            // The shutdown is in finally, so the executor stops even when the waiting callback
            // throws.
            this.callback.onLoaded(metadataRepo);
        } finally {
            // shutdown lets queued tasks finish but takes no new ones.
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            this.callback.onFailed(throwable);
        } finally {
            this.executor.shutdown();
        }
    }
}
