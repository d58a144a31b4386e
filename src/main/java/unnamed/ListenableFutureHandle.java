package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Guava's ListenableFuture, under the name the caller uses.
 */
public interface ListenableFutureHandle extends ListenableFuture {
}
