package unnamed;

/**
 * Kotlin's Intrinsics and Result checks, merged into one holder.
 */
public final class Intrinsics {
    /**
     * mediarouter's theme helper: the drawable the context's theme gives attribute attr.
     */
    public static android.graphics.drawable.Drawable resolveAttrDrawable(android.content.Context context, int attr) {
        android.content.res.TypedArray styled = context.obtainStyledAttributes(new int[]{attr});
        android.graphics.drawable.Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, styled.getResourceId(0, 0));
        styled.recycle();
        return icon;
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Rethrows the exception of a failed Result; any other value passes.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * Throws "lateinit property NAME has not been initialized".
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * kotlinx's unboxState: a job state with its incomplete-state box taken off.
     */
    public static Object unboxState(Object state) {
        return kotlinx.coroutines.JobSupportKt.unboxState(state);
    }
}
