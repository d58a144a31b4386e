package unnamed

/** The failed Xtream login that handleLoadFailure reports: XtreamAuthResult. */
typealias LoadError = XtreamAuthResult

/** Why the login failed: XtreamAuthResult's diagnostic. */
val XtreamAuthResult.reason: String?
    get() = diagnostic

/** A new playlist not kept yet: the ApiSpec the loaders carry for it (its profile in clientKey). */
typealias PlaylistEntry = ApiSpec
