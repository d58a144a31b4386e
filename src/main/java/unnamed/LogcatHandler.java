/*
 * Forwards java.util.logging records to the Android log through one shared handler instance. Each
 * record's level becomes an Android priority, its tag comes from a per-logger table or the logger
 * name, and the message plus any stack trace is printed line by line. close and flush do nothing
 * because publish writes straight to the log.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import kotlin.text.StringsKt;

public final class LogcatHandler extends Handler {
    public static final LogcatHandler instance;

    static {
        instance = new LogcatHandler();
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void publish(LogRecord record) {
        int androidLevel;
        String tag;
        record.getClass();
        CopyOnWriteArraySet ignoredLoggers = LogTags.ignoredLoggers;
        String loggerName = record.getLoggerName();
        loggerName.getClass();
        // Levels above INFO, such as WARNING and SEVERE, map to Log.WARN (5), INFO maps to
        // Log.INFO (4), and FINE and lower map to Log.DEBUG (3).
        if (record.getLevel().intValue() > Level.INFO.intValue()) {
            androidLevel = 5;
        } else if (record.getLevel().intValue() == Level.INFO.intValue()) {
            androidLevel = 4;
        } else {
            androidLevel = 3;
        }
        String message = record.getMessage();
        message.getClass();
        Throwable thrown = record.getThrown();
        String inferredTag = (String) LogTags.tagByLogger.get(loggerName);
        if (inferredTag == null) {
            // With no mapped tag, the logger name is cut to 23 characters, which is the Android
            // tag length limit.
            inferredTag = StringsKt.take(loggerName, 23);
        }
        // This check runs before the stack trace is formatted, so a filtered record costs no
        // string building.
        if (!Log.isLoggable(inferredTag, androidLevel)) {
            return;
        }
        if (thrown != null) {
            message = message + "\n" + Log.getStackTraceString(thrown);
        }
        // Log line by line, splitting long lines into chunks of at most 4000 characters
        int len = message.length();
        int idx = 0;
        while (idx < len) {
            int nl = StringsKt.indexOf(message, '\n', idx, false);
            if (nl == -1) {
                nl = len;
            }
            int i = idx;
            while (true) {
                int next = Math.min(nl, i + 4000);
                String chunk = message.substring(i, next);
                Log.println(androidLevel, inferredTag, chunk);
                if (next >= nl) {
                    break;
                }
                i = next;
            }
            // Stepping past the newline means a trailing newline adds no empty line, two adjacent
            // newlines print one empty line, and an empty message prints nothing.
            idx = nl + 1;
        }
    }
}
