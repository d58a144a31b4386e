package unnamed;

/**
 * The marks a stream row shows: the favourites of the playlist shown and the films and episodes
 * watched to their end.
 */
public final class ItemMarks {
    /**
     * The favourite stream ids of the profile and playlist shown (the activity's favoriteIds).
     */
    public static java.util.HashSet favorites(android.content.Context context) {
        com.example.fastplayer.MainActivity activity = ThemeColors.activityOf(context);
        // A copy, so later changes to favoriteIds do not show in it. An empty set is returned when
        // activityOf gives null.
        return activity != null ? new java.util.HashSet(activity.favoriteIds) : new java.util.HashSet();
    }

    /**
     * Marks a film or an episode as watched to its end (pref_watched_ids), for the ✓ of the episode
     * list.
     */
    public static void saveWatchProgress(com.example.fastplayer.MainActivity activity, String id) {
        android.content.SharedPreferences prefs = activity.getSharedPreferences("FastPlayerPrefs", 0);
        // Edits a copy, because the set returned by getStringSet must not be modified. Adding an
        // id that is already there changes nothing.
        java.util.HashSet ids = new java.util.HashSet(prefs.getStringSet("pref_watched_ids", new java.util.HashSet()));
        ids.add(id);
        prefs.edit().putStringSet("pref_watched_ids", ids).apply();
    }

    /**
     * The ids of the films and episodes watched to their end.
     */
    public static java.util.HashSet watchedIds(android.content.Context context) {
        // A copy, so callers may change it freely.
        return new java.util.HashSet(context.getSharedPreferences("FastPlayerPrefs", 0).getStringSet("pref_watched_ids", new java.util.HashSet()));
    }
}
