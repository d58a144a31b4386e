package unnamed;

/**
 * A channel's short EPG (now and next) as fetched for its row and banner; thumbnailUrl holds the
 * text shown under the channel name.
 */
public final class StreamCacheEntry {
    public final String thumbnailUrl;

    /**
     * Stores the text as given; null or empty is not checked here.
     */
    public StreamCacheEntry(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
