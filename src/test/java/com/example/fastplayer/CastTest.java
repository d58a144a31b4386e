package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Media;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.CastRelay;
import unnamed.Screen;

/**
 * J41: Cast. Without Play services there is no Cast context: the chooser cannot open (link_cast_fail).
 * The app's relay, which a Cast session starts, serves a live HLS stream to the Cast device through
 * /p.m3u8 and /p.ts, its service in the foreground.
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

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void noCastContextAndTheRelayServesTheStream() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_settings).performClick();
        Session.waitFor(() -> activity.currentScreen == Screen.SETTINGS, 5000);
        activity.findViewById(R.id.row_link_devices).performClick();
        PlayerSteps.pick(activity.getString(R.string.link_mode_cast));
        assertEquals(activity.getString(R.string.link_cast_fail), ShadowToast.getTextOfLatestToast());

        String stream = xtream.baseUrl() + "/live/demo/demo123/102.m3u8";
        String relayed = CastRelay.INSTANCE.start(activity, stream);
        try {
            assertTrue(relayed, relayed.matches("http://[0-9.]+:[0-9]+/p\\.m3u8\\?u=.*") && relayed.endsWith(URLEncoder.encode(stream, "UTF-8")));
            String playlist = new String(get(relayed), StandardCharsets.UTF_8);
            assertTrue(playlist, playlist.contains("#EXT-X-TARGETDURATION:6"));
            String segment = relayed.substring(0, relayed.indexOf("/p.m3u8")) + "/p.ts?u=" + URLEncoder.encode(xtream.baseUrl() + "/live/demo/demo123/102.ts", "UTF-8");
            assertTrue(playlist, Arrays.asList(playlist.split("\n")).contains(segment));
            assertTrue(Arrays.equals(Media.wav(30), get(segment)));

            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            assertEquals(CastRelayService.class.getName(), service.getComponent().getClassName());
            CastRelayService relayService = Robolectric.buildService(CastRelayService.class, service).create().startCommand(0, 1).get();
            assertEquals(activity.getString(R.string.cast_relay_notif), shadowOf(shadowOf(relayService).getLastForegroundNotification()).getContentText());
        } finally {
            CastRelay.INSTANCE.stop(activity);
        }
    }
}
