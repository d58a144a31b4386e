package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.Iterator;

/**
 * Small statics R8 merged into one holder: the toast of a string resource (under two names), string
 * building, and the hashCode step of the Kotlin data classes.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    /** Shows the string resId of strings as a toast on context, for duration (0 short, 1 long). */
    public static void show(Context context, int resId, Context strings, int duration) {
        // resId is looked up on strings, but the toast is shown on context.
        Toast.makeText(context, strings.getString(resId), duration).show();
    }

    public static void showToast(Context context, int resId, Context strings, int duration) {
        // Does exactly what show does.
        Toast.makeText(context, strings.getString(resId), duration).show();
    }

    /** Appends the string resId to builder and returns the whole text. */
    public static String appendString(Context context, int resId, StringBuilder builder) {
        builder.append(context.getString(resId));
        return builder.toString();
    }

    /**
     * Does exactly what appendString does; the builder keeps the appended text.
     */
    public static String buildTitle(Context context, int resId, StringBuilder builder) {
        builder.append(context.getString(resId));
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix followed by value, e.g. "#EXT-X-TARGETDURATION:6". */
    public static String format(int value, String prefix) {
        // No separator is added, so prefix must end with its own colon or space.
        return prefix + value;
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String l(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** One step of a data class hashCode: (hash + value.hashCode()) * factor. */
    public static int combineHash(int hash, int factor, String value) {
        // Overflow wraps as int arithmetic does; a null value throws NullPointerException.
        return (hash + value.hashCode()) * factor;
    }

    public static int c(int hash, int factor, String value) {
        return (hash + value.hashCode()) * factor;
    }

    /** Takes the element the code cannot handle and returns the exception its caller throws. */
    public static RuntimeException unexpectedElement(Iterator iterator) {
        // Consumes the element so the iterator moves past it; the exception is returned, not
        // thrown.
        iterator.next();
        return new ClassCastException();
    }
}
