package stubs;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import sun.reflect.ReflectionFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Play services' Cast framework and a Cast device on the LAN (a Chromecast). Robolectric
 * shadows of the framework classes that the app calls (CastContext and its SessionManager, CastSession
 * and its RemoteMediaClient, CastButtonFactory), installed by the start command and CastTest, while
 * the real play-services-cast-framework stays in the build. The device is a route of androidx.mediarouter
 * for the receiver that the app's OptionsProvider names, so the route button opens the library's own
 * chooser, and while it casts, its controller with "Stop casting". Chosen, the device starts a Cast
 * session; what the app loads it plays as a receiver would (the address, then each entry of an HLS
 * playlist, a live one reloaded while the session lasts), printing what it fetches; unselected, it
 * ends the session.
 */
public final class Chromecast extends MediaRouteProvider {
    public static final String NAME = "Chromecast (stand-in)";
    /** What the device did, one line each, as the start command prints it. */
    public static final List<String> played = new CopyOnWriteArrayList<>();

    static Context app;
    static CastContext castContext;
    static SessionManager sessionManager;
    static MediaRouteSelector selector;
    static final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();
    static volatile CastSession session;

    private Chromecast(Context context, String category) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addCategory(category);
        setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("chromecast", NAME)
                .addControlFilter(filter).setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV).setEnabled(true).build()).build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
            @Override
            public void onSelect() {
                CastSession started = blank(CastSession.class);
                session = started;
                log("session started");
                for (SessionManagerListener listener : listeners) {
                    listener.onSessionStarting(started);
                    listener.onSessionStarted(started, "chromecast-session");
                }
            }

            @Override
            public void onUnselect(int reason) {
                CastSession ended = session;
                session = null;
                if (ended != null) {
                    log("session ended");
                    for (SessionManagerListener listener : listeners) {
                        listener.onSessionEnding(ended);
                        listener.onSessionEnded(ended, 0);
                    }
                }
            }
        };
    }

    static void log(String line) {
        played.add(line);
        System.out.println(NAME + ": " + line);
    }

    /**
     * An instance of a framework class made with none of its own code (Play services' internals are not
     * here), joined to its shadow by $$robo$init, as Robolectric's instrumented constructors do.
     */
    static <T> T blank(Class<T> type) {
        try {
            T instance = type.cast(ReflectionFactory.getReflectionFactory().newConstructorForSerialization(type, Object.class.getDeclaredConstructor()).newInstance());
            Method init = type.getDeclaredMethod("$$robo$init");
            init.setAccessible(true);
            init.invoke(instance);
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays url until the session that loaded it ends: a file once, an HLS playlist's entries in turn,
     * a live playlist reloaded each target duration for its new entries. Each address is printed once.
     */
    static void play(CastSession by, String url, Set<String> seen) throws Exception {
        boolean first = seen.add(url);
        while (session == by) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                body = in.readAllBytes();
            }
            if (first) {
                log("fetched " + url + " (" + connection.getResponseCode() + ", " + body.length + " bytes)");
                first = false;
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (!text.startsWith("#EXTM3U")) {
                return;
            }
            long wait = 6;
            for (String line : text.split("\r?\n")) {
                if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    wait = Long.parseLong(line.substring(22).trim());
                } else if (!line.isBlank() && !line.startsWith("#")) {
                    String entry = new URL(new URL(url), line.trim()).toString();
                    if (!seen.contains(entry)) {
                        play(by, entry, seen);
                    }
                }
            }
            if (text.contains("#EXT-X-ENDLIST")) {
                return;
            }
            Thread.sleep(wait * 1000);
        }
    }

    @Implements(CastContext.class)
    public static final class ShadowCastContext {
        /** As Play services: the app's OptionsProvider (manifest meta-data) names the receiver; the device is found on the LAN. */
        @Implementation
        protected static CastContext getSharedInstance(Context context) throws Exception {
            if (app != context.getApplicationContext()) {
                app = context.getApplicationContext();
                String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                CastOptions options = ((OptionsProvider) Class.forName(provider).getConstructor().newInstance()).getCastOptions(app);
                String category = CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId());
                selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
                MediaRouter.resetGlobalRouter();
                MediaRouter.getInstance(app).addProvider(new Chromecast(app, category));
                listeners.clear();
                session = null;
                castContext = blank(CastContext.class);
                sessionManager = blank(SessionManager.class);
            }
            return castContext;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }
    }

    @Implements(SessionManager.class)
    public static final class ShadowSessionManager {
        @Implementation
        protected void addSessionManagerListener(SessionManagerListener listener, Class type) {
            listeners.add(listener);
        }
    }

    @Implements(CastSession.class)
    public static final class ShadowCastSession {
        private final RemoteMediaClient client = blank(RemoteMediaClient.class);

        @Implementation
        protected RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    @Implements(RemoteMediaClient.class)
    public static final class ShadowRemoteMediaClient {
        /** The receiver plays what the app loads, in the background while the session lasts. */
        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            MediaInfo media = request.getMediaInfo();
            CastSession by = session;
            log("plays \"" + media.getMetadata().getString(MediaMetadata.KEY_TITLE) + "\" (" + media.getContentType() + "): " + media.getContentUrl());
            Thread thread = new Thread(() -> {
                try {
                    play(by, media.getContentUrl(), new HashSet<>());
                } catch (Exception e) {
                    log("stopped: " + e);
                }
            }, "chromecast");
            thread.setDaemon(true);
            thread.start();
            // Gives null, unlike Play services, which returns a PendingResult for the load; a
            // caller that sets a result callback on it would fail here.
            return null;
        }
    }

    @Implements(CastButtonFactory.class)
    public static final class ShadowCastButtonFactory {
        @Implementation
        protected static void setUpMediaRouteButton(Context context, MediaRouteButton button) throws Exception {
            CastContext.getSharedInstance(context);
            button.setRouteSelector(selector);
        }
    }
}
