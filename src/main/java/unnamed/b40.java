package unnamed;

import com.google.common.util.concurrent.ListenableScheduledFuture;

/**
 * Guava's ListenableScheduledFuture, under the name the caller uses.
 */
public interface b40 extends ListenableScheduledFuture {
}
