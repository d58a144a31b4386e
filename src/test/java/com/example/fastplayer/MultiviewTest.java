package com.example.fastplayer;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** Multiview: 2 screens, then 4, each slot playing the channel picked for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MultiviewTest {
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

    /** Settings, multiview: n screens; back home. */
    private static void screens(MainActivity a, int n) throws Exception {
        a.findViewById(R.id.btn_home_settings).performClick();
        Device.settle(300);
        a.findViewById(R.id.row_multiview).performClick();
        // The row's choice is the multiview_screens label formatted with n.
        LiveUi.choose(a, a.getString(R.string.multiview_screens, n));
        LiveUi.backHome(a);
    }

    /** On the live screen: plays channel of category, closes the list and opens multiview from the player's controls. */
    private static void multiviewFrom(MainActivity a, String category, String channel) throws Exception {
        LiveUi.click(a, "📺 TV en direct");
        LiveUi.click(a, category);
        LiveUi.waitText(a, channel);
        // The first click plays the channel; the second, on the playing channel, closes the list.
        LiveUi.click(a, channel);
        LiveUi.click(a, channel);
        // MENU shows the player's controls, which hold the multiview button.
        Device.key(a, KeyEvent.KEYCODE_MENU);
        Device.settle(300);
        a.findViewById(R.id.btn_player_multiview).performClick();
        Device.settle(300);
        assertEquals(Screen.MULTIVIEW, a.currentScreen);
    }

    /** OK on a slot, then the channel picked in the live list. */
    private static void pick(MainActivity a, int slot, String channel) throws Exception {
        // Slots are numbered from 0, and the toast shows them from 1.
        a.dataSource.views.get(slot).performClick();
        Device.settle(300);
        assertEquals(a.getString(R.string.multiview_pick_toast, slot + 1), ShadowToast.getTextOfLatestToast());
        assertEquals(Screen.LIVE, a.currentScreen);
        LiveUi.waitText(a, channel);
        LiveUi.click(a, channel);
        assertEquals(Screen.MULTIVIEW, a.currentScreen);
    }

    /**
     * Slot slot gets a player on the link ending with end, which the stand-in serves, loading, playing
     * or played with no error: the stand-in's live streams last 30 s, which Robolectric plays faster
     * than real time, and a slot's player, unlike the main one, does not reconnect at their end.
     */
    private void running(MainActivity a, int slot, String end) throws Exception {
        try {
            // STATE_ENDED is accepted because a slot's stream may already have ended. STATE_IDLE
            // is refused because the player has not been prepared or has stopped.
            Session.waitFor(() -> {
                ExoPlayer player = a.dataSource.assigned[slot];
                return player != null && LiveUi.uri(player).endsWith(end) && player.getPlayerError() == null && xtream.requests.contains(end)
                        && player.getPlaybackState() != Player.STATE_IDLE;
            }, 10000);
        } catch (AssertionError e) {
            // On timeout, rethrows with the slot's state, link, error and the host's requests, to
            // show which step failed.
            ExoPlayer player = a.dataSource.assigned[slot];
            throw new AssertionError("slot " + slot + ": " + (player == null ? "no player" : player.getPlaybackState() + " " + LiveUi.uri(player) + " " + player.getPlayerError())
                    + " requests " + xtream.requests);
        }
    }

    private static String label(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void twoThenFourScreensPlayTheirChannels() throws Exception {
        MainActivity a = Session.startWithXtream(xtream.baseUrl());
        screens(a, 2);
        // The choice is stored as an int under pref_multiview_screens.
        assertEquals(2, a.getSharedPreferences("FastPlayerPrefs", 0).getInt("pref_multiview_screens", 0));
        multiviewFrom(a, "Infos", "Info 24");
        // The channel playing fills the first screen; the second waits for one.
        assertEquals(View.GONE, a.findViewById(R.id.multiview_row2).getVisibility());
        assertEquals("Info 24", label(a, R.id.multiview_label_0));
        assertEquals("➕ Choisir une chaîne", label(a, R.id.multiview_label_1));
        running(a, 0, "/live/demo/demo123/101.ts");
        // The list shows the channels of the category open.
        pick(a, 1, "Monde Direct");
        assertEquals("Monde Direct", label(a, R.id.multiview_label_1));
        // The screen picked for has the focus and the sound; the other plays on, muted.
        running(a, 1, "/live/demo/demo123/102.ts");
        running(a, 0, "/live/demo/demo123/101.ts");
        // Only the slot picked for has the sound: volume 1 there, 0 on the others.
        assertEquals(0f, a.dataSource.assigned[0].getVolume(), 0f);
        assertEquals(1f, a.dataSource.assigned[1].getVolume(), 0f);

        // Closed, then 4 screens: the second row shows, the first two keep their channels.
        a.findViewById(R.id.btn_multiview_close).performClick();
        Device.settle(300);
        assertEquals(Screen.HOME, a.currentScreen);
        // Closing multiview releases the slot players.
        assertEquals(null, a.dataSource.assigned[0]);
        screens(a, 4);
        multiviewFrom(a, "Sport", "Sport 1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.multiview_row2).getVisibility());
        // With 4 screens, the first two slots get back their earlier channels.
        running(a, 0, "/live/demo/demo123/101.ts");
        running(a, 1, "/live/demo/demo123/102.ts");
        pick(a, 2, "Sport 1");
        pick(a, 3, "Sport 2");
        running(a, 3, "/live/demo/demo123/202.ts");
        running(a, 0, "/live/demo/demo123/101.ts");
        running(a, 1, "/live/demo/demo123/102.ts");
        running(a, 2, "/live/demo/demo123/201.ts");
        assertEquals(1f, a.dataSource.assigned[3].getVolume(), 0f);
        assertEquals("Sport 1", label(a, R.id.multiview_label_2));
        assertEquals("Sport 2", label(a, R.id.multiview_label_3));
    }
}
