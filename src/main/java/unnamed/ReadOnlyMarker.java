package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Kotlin's KMappedMarker (read-only collection marker), under the name the caller uses.
 */
public interface ReadOnlyMarker extends KMappedMarker {
}
