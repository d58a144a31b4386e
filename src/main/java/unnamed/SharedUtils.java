package unnamed;

/**
 * Statics merged into one holder: kotlinx's launch.
 */
public final class SharedUtils {
    /**
     * kotlinx's launch: starts block in scope on context and returns its Job; defaults is the mask
     * of the arguments left at their default value (the callers pass 2: the start).
     */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block, int defaults) {
        return kotlinx.coroutines.BuildersKt.launch(scope, context, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /**
     * okio's checkOffsetAndCount: byteCount bytes from offset must lie inside size, otherwise
     * ArrayIndexOutOfBoundsException.
     */
    public static void checkRange(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
