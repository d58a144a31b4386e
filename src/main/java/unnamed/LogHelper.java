package unnamed;

import com.google.android.gms.cast.internal.Logger;

/**
 * The Cast library's Logger, with its tag and message formatting under the names the callers use.
 */
public class LogHelper extends Logger {
    public final String tag;

    /**
     * tag goes to the base Logger unchanged and is also kept in tag; prefix goes only to the base.
     */
    public LogHelper(String tag, String prefix) {
        super(tag, prefix);
        this.tag = tag;
    }

    /**
     * The message with its arguments filled in, after the prefix.
     */
    public String format(String message, Object... args) {
        return zza(message, args);
    }

    public void debug(String message, Object... args) {
        d(message, args);
    }

    public void error(Throwable thrown, String message, Object... args) {
        e(thrown, message, args);
    }
}
