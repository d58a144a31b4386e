package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The external player: the link's redirects followed, the link handed to a player app, or the message when there is none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ExternalPlayerTest {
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

    @Test
    public void aChannelGoesToThePlayerAppAfterItsRedirects() throws Exception {
        // The server answers with two redirect hops before the link is served, so the final link
        // ends in ?hop=2.
        xtream.redirects = 2;
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_settings).performClick();
        Session.waitFor(() -> activity.currentScreen == Screen.SETTINGS, 5000);
        activity.findViewById(R.id.row_external_player).performClick();
        PlayerSteps.pick(activity.getString(R.string.external_player_external));
        assertEquals(activity.getString(R.string.external_player_enabled_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.usesExternalPlayer());

        PlayerSteps.playChannelFromSettings(activity, "Infos", "Monde Direct");
        // The intent is started from the background link resolution, so the test waits for it.
        Session.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(xtream.baseUrl() + "/live/demo/demo123/102.ts?hop=2", intent.getDataString());
        assertEquals("video/*", intent.getType());
        assertEquals("Monde Direct", intent.getStringExtra("title"));
        // All three requests were made: the link and each hop.
        assertTrue(xtream.requests.toString(), xtream.requests.containsAll(java.util.Arrays.asList(
                "/live/demo/demo123/102.ts", "/live/demo/demo123/102.ts?hop=1", "/live/demo/demo123/102.ts?hop=2")));
        // Null-safe: either no player exists or it holds no item.
        assertNull(activity.player == null ? null : activity.player.getCurrentMediaItem());

        // No player app on the device.
        shadowOf(activity.getApplication()).checkActivities(true);
        PlayerSteps.click(activity, "Info 24  ↺");
        Session.waitFor(() -> "Aucun lecteur externe installé".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
