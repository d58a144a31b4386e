package unnamed;

/**
 * Marker base type of ContentMarker; it has no members.
 */
public interface ContentBase {
}
