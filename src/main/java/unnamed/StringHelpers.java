package unnamed;

import android.content.Context;

/**
 * Appends a string resource to a prefix already in the builder.
 */
public final class StringHelpers {
    public static String appendString(Context context, int resId, StringBuilder sb) {
        // The builder keeps the appended string; the whole text is returned.
        sb.append(context.getString(resId));
        return sb.toString();
    }
}
