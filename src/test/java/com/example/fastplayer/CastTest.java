/*
 * Exercises casting under Robolectric, with a local backend stub and a local Xtream server started
 * for each test and the backend's address passed through fastplayer.server. The first test
 * installs the Chromecast shadows for the Cast context, session manager, session, media client and
 * button factory, whose played list records what the device side saw. It plays a channel, casts it
 * through the app's relay, queries the relay directly, then stops casting and checks that the
 * service and the relay end. The second test runs without those shadows and only checks the
 * failure toast.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Chromecast;
import stubs.Device;
import stubs.Media;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/**
 * Cast. With a channel playing, Settings > linked devices > Cast opens the route chooser; the
 * stand-in Cast device chosen starts a session and the app loads the channel there through its relay
 * (/p.m3u8, then the segments it names), its service in the foreground, the channel paused here. The
 * chooser again offers to stop casting, which ends the session and the relay. Without Play services
 * there is no Cast context: link_cast_fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class CastTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /**
     * A plain GET that returns the body as UTF-8; an error status or a refused connection throws
     * IOException, which the final check of the first test depends on.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** From wherever the app is: home, Settings, linked devices, Cast. */
    private static void openCast(MainActivity activity) throws Exception {
        // At most four BACK presses, stopping as soon as home shows, so the helper works from the
        // player or from Settings without pressing past home.
        for (int i = 0; i < 4 && activity.currentScreen != Screen.HOME; i++) {
            Device.key(activity, KeyEvent.KEYCODE_BACK);
        }
        activity.findViewById(R.id.btn_home_settings).performClick();
        Session.waitFor(() -> activity.currentScreen == Screen.SETTINGS, 5000);
        activity.findViewById(R.id.row_link_devices).performClick();
        PlayerSteps.pick(activity.getString(R.string.link_mode_cast));
    }

    @Test
    @Config(shadows = {Chromecast.ShadowCastContext.class, Chromecast.ShadowSessionManager.class, Chromecast.ShadowCastSession.class,
            Chromecast.ShadowRemoteMediaClient.class, Chromecast.ShadowCastButtonFactory.class})
    public void theChannelPlayingIsCastThroughTheRelayUntilCastingStops() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_settings).performClick();
        Session.waitFor(() -> activity.currentScreen == Screen.SETTINGS, 5000);
        // The live format is switched to HLS first, so the source ends in .m3u8 and the relay has
        // a playlist to rewrite.
        activity.findViewById(R.id.row_live_format).performClick();
        PlayerSteps.pick("HLS (m3u8)");
        PlayerSteps.playChannelFromSettings(activity, "Infos", "Monde Direct");
        String source = xtream.baseUrl() + "/live/demo/demo123/102.m3u8";
        // Playback has started once the player's source is the channel's m3u8 address on the
        // Xtream server.
        Session.waitFor(() -> source.equals(PlayerSteps.playing(activity)), 8000);

        // The chooser lists the stand-in device; chosen with the remote, it plays the channel through the relay.
        Chromecast.played.clear();
        openCast(activity);
        Session.waitFor(() -> String.valueOf(Session.dialog()).contains("[" + Chromecast.NAME + "]"), 5000);
        // The device is chosen with the remote: DOWN onto it, then CENTER.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> Chromecast.played.size() > 1, 8000);
        assertEquals("session started", Chromecast.played.get(0));
        Matcher plays = Pattern.compile("plays \"Monde Direct\" \\(application/x-mpegurl\\): (http://[0-9.]+:[0-9]+)/p\\.m3u8\\?u=(.*)")
                .matcher(Chromecast.played.get(1));
        assertTrue(Chromecast.played.get(1), plays.matches() && plays.group(2).equals(URLEncoder.encode(source, "UTF-8")));
        String relay = plays.group(1);
        String relayed = relay + "/p.m3u8?u=" + plays.group(2);
        // Segments go through the relay as /p.ts?u= plus the encoded segment URL; 102.ts sits in
        // the same folder as the channel's playlist.
        String segment = relay + "/p.ts?u=" + URLEncoder.encode(xtream.baseUrl() + "/live/demo/demo123/102.ts", "UTF-8");
        // The device fetched this segment through the relay with status 200 and as many bytes as
        // Media.wav(30).
        Session.waitFor(() -> Chromecast.played.contains("fetched " + segment + " (200, " + Media.wav(30).length + " bytes)"), 8000);
        // Fetched directly, the relayed playlist is an HLS playlist with a 6-second target
        // duration.
        assertTrue(get(relayed).contains("#EXT-X-TARGETDURATION:6\n"));
        // An address that the relay did not hand out is not fetched.
        URL other = new URL(relay + "/p.ts?u=" + URLEncoder.encode(backend.baseUrl() + "/fastplayer_license/version.php", "UTF-8"));
        // This URL points at the backend, which is reachable in this test, yet the relay answers
        // 404 because no relayed playlist named it.
        assertEquals(404, ((HttpURLConnection) other.openConnection()).getResponseCode());
        // Local playback is paused while the channel is cast.
        assertFalse(activity.player.getPlayWhenReady());

        // Robolectric records started services without running them, so the service is built and
        // started by hand from that intent to check its foreground notification.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(CastRelayService.class.getName(), service.getComponent().getClassName());
        CastRelayService relayService = Robolectric.buildService(CastRelayService.class, service).create().startCommand(0, 1).get();
        assertEquals(activity.getString(R.string.cast_relay_notif), shadowOf(shadowOf(relayService).getLastForegroundNotification()).getContentText());

        // Cast again: the device playing, with "Stop casting", which ends the session and the relay.
        openCast(activity);
        // Now the dialog lists the device followed by a Stop casting entry.
        Session.waitFor(() -> String.valueOf(Session.dialog()).contains("[" + Chromecast.NAME + "][Stop casting]"), 5000);
        LiveUi.click(activity, "Stop casting");
        Session.waitFor(() -> Chromecast.played.contains("session ended"), 5000);
        Intent[] stopped = new Intent[1];
        // The lambda cannot assign a local, so the stopped intent is kept in a one-element array.
        Session.waitFor(() -> (stopped[0] = shadowOf(activity.getApplication()).getNextStoppedService()) != null, 5000);
        assertEquals(CastRelayService.class.getName(), stopped[0].getComponent().getClassName());
        // The relay's server must now be closed: only an IOException passes, and any answer fails
        // the test.
        try {
            get(relayed);
            fail("the relay still answers");
        } catch (IOException closed) {
        }
    }

    @Test
    public void withoutPlayServicesCastCannotOpen() throws Exception {
        // With no Cast shadows configured there is no Cast context, so openCast ends on the
        // link_cast_fail toast.
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        openCast(activity);
        assertEquals(activity.getString(R.string.link_cast_fail), ShadowToast.getTextOfLatestToast());
    }
}
