package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * gms TaskCompletionSource, under the name the callers use.
 */
public final class CompletionSource extends TaskCompletionSource<Object> {
}
