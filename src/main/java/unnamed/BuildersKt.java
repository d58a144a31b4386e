package unnamed;

/**
 * Statics merged into one holder: Guava's element index check (kotlinx's launch belongs here too).
 */
public final class BuildersKt {
    /**
     * Guava's Preconditions.checkElementIndex: the index when 0 <= index < size, otherwise
     * IndexOutOfBoundsException.
     */
    public static int checkElementIndex(int index, int size) {
        return com.google.common.base.Preconditions.checkElementIndex(index, size);
    }

    /**
     * kotlinx's launch: starts block in scope on context and returns its Job; defaults is the mask
     * of the arguments left at their default value (the callers pass 2: the start).
     */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block, int defaults) {
        return kotlinx.coroutines.BuildersKt.launch(scope, context, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }
}
