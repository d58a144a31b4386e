package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Statics merged into one holder: androidx's lifecycleScope of an activity (under four names) and
 * Kotlin's intercepted.
 */
public final class ActivityScopes {
    /**
     * The activity's lifecycleScope: its coroutines are cancelled when the activity is destroyed.
     */
    public static CoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope activityScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope forActivity(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /**
     * The continuation wrapped by its context's dispatcher, so that resuming it runs there.
     */
    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * The favourite stream ids of the profile and playlist shown (the activity's favoriteIds).
     */
    public static java.util.HashSet favorites(android.content.Context context) {
        com.example.fastplayer.MainActivity activity = ThemeColors.activityOf(context);
        return activity != null ? new java.util.HashSet(activity.favoriteIds) : new java.util.HashSet();
    }

    /**
     * Marks a film or an episode as watched to its end (pref_watched_ids), for the ✓ of the episode
     * list.
     */
    public static void saveWatchProgress(com.example.fastplayer.MainActivity activity, String id) {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("FastPlayerPrefs", 0);
        java.util.HashSet ids = new java.util.HashSet(prefs.getStringSet("pref_watched_ids", new java.util.HashSet()));
        ids.add(id);
        prefs.edit().putStringSet("pref_watched_ids", ids).apply();
    }

    /**
     * The ids of the films and episodes watched to their end.
     */
    public static java.util.HashSet watchedIds(android.content.Context context) {
        return new java.util.HashSet(context.getSharedPreferences("FastPlayerPrefs", 0).getStringSet("pref_watched_ids", new java.util.HashSet()));
    }

    /**
     * Kotlin's listOf(element): a one-item list.
     */
    public static java.util.List singletonList(Object element) {
        return java.util.Collections.singletonList(element);
    }

    /**
     * Kotlin's listOf(element), under the names DialogActionHandler and ClickHandler use.
     */
    public static java.util.List listOf(Object element) {
        return singletonList(element);
    }

    public static java.util.List singleton(Object element) {
        return singletonList(element);
    }

    /**
     * Kotlin's appendElement of joinToString: appends the element as text (transform, if any, first).
     */
    public static void appendElement(Appendable appendable, Object element, kotlin.jvm.functions.Function1 transform) {
        kotlin.text.StringsKt.appendElement(appendable, element, transform);
    }
}
