package unnamed;

/**
 * MainActivity's screens; each one is a container of activity_main (R.id.screen_...) that showScreen
 * makes visible.
 */
public enum Screen {
    /**
     * Each constant needs its own R.id.screen_ container in activity_main.
     */
    SPLASH,
    HOME,
    ADD_PLAYLIST,
    PLAYLISTS,
    LIVE,
    CATEGORIES,
    STREAMS,
    MOVIE_DETAILS,
    SERIES_DETAILS,
    MULTIVIEW,
    SETTINGS,
    LICENSE
}
