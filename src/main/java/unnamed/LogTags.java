/*
 * Holds two static tables shared by every caller: a thread-safe set, and a fixed map from okhttp
 * logger names to logcat tags that is filled once when the class loads.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * okhttp's AndroidLog: the loggers already configured and the logcat tag of each known okhttp
 * logger.
 */
public final class LogTags {
    public static final CopyOnWriteArraySet ignoredLoggers = new CopyOnWriteArraySet();
    public static final Map tagByLogger = knownLoggers();

    private static Map knownLoggers() {
        // LinkedHashMap keeps insertion order, so iteration always yields the root okhttp3 entry
        // first.
        LinkedHashMap map = new LinkedHashMap();
        map.put("okhttp3", "OkHttp");
        map.put("okhttp3.OkHttpClient", "okhttp.OkHttpClient");
        map.put("okhttp3.internal.http2.Http2", "okhttp.Http2");
        map.put("okhttp3.internal.concurrent.TaskRunner", "okhttp.TaskRunner");
        map.put("okhttp3.mockwebserver.MockWebServer", "okhttp.MockWebServer");
        return map;
    }
}
