package unnamed;

/**
 * The API 26 outline the notification code calls before it touches NotificationChannel, which older
 * platforms lack. The caller builds and registers the channel itself, so there is nothing to prepare.
 */
public final class ChannelSupport {
    /**
     * Does nothing, so callers may run it on every API level.
     */
    public static void prepare() {
    }
}
