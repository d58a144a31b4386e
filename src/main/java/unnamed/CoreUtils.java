package unnamed;

/**
 * Kotlin's null check and shared statics, merged into one holder.
 */
public final class CoreUtils {
    /**
     * kotlinx's Job.invokeOnCompletion(invokeImmediately = false, handler): handler runs once the
     * job completes; defaults is the mask of the arguments left at their default value (1:
     * onCancelling). Returns NonDisposableHandle when the job has already completed.
     */
    public static kotlinx.coroutines.DisposableHandle invokeOn(kotlinx.coroutines.Job job, kotlin.jvm.functions.Function1 handler, int defaults) {
        return job.invokeOnCompletion(false, false, handler);
    }
}
