package unnamed;

/**
 * A Cast Logger for one tag: LogHelper under the name VideoInfo uses.
 */
public final class LogTag extends LogHelper {
    /**
     * Adds nothing to LogHelper; both arguments pass straight through.
     */
    public LogTag(String tag, String prefix) {
        super(tag, prefix);
    }
}
