/*
 * Drives a Robolectric session on a TV-sized landscape screen from the home screen's series button
 * to the first episode of the first series, then checks the player controls against that playing
 * episode. Assertions read the player's own state (play-when-ready, position, the last segment of
 * the item's URI) and the toasts and views the controls change. Each step builds on the one
 * before: the paused position feeds the seek checks, and the episode switches start from 5011.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

/** The player's controls on an episode: play/pause, 10 s back and on, episodes, the panels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class PlayerControlsTest {
    /**
     * Stub backend whose base URL reaches the app through the fastplayer.server system property.
     */
    private StubServer backend;
    /**
     * Stub Xtream server that serves the catalogue and the episode files the session plays.
     */
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        // Set here and cleared in tearDown so no value leaks from one test into the next.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /**
     * Keeps only the last path segment of the current item's URI, so a link ending in /5011.mp4
     * gives "5011.mp4"; it throws if the player holds no item, which the test avoids by waiting
     * for playback first.
     */
    private static String playing(MainActivity activity) {
        String uri = activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void theControlsPauseSeekAndChangeEpisodes() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_series).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_vod_grid);
        // The view holder is null until the grid has bound that card, so the click waits for it.
        Session.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null, 8000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView episodes = activity.findViewById(R.id.episode_list);
        // Waits for the second row so both episodes are loaded before the first is clicked.
        Session.waitFor(() -> episodes.findViewHolderForAdapterPosition(1) != null, 8000);
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        ContinueWatchingTest.untilPlaying(activity);
        assertEquals("5011.mp4", playing(activity));

        // OK shows the controls; ❚❚ pauses, ▶ plays.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        String controls = Session.screen(activity);
        assertTrue(controls, controls.contains("[Les Enquêtes du Port · S1 É1]"));
        for (int id : new int[] {R.id.btn_player_rewind, R.id.btn_player_forward, R.id.btn_player_previous_episode,
                R.id.btn_player_next_episode, R.id.btn_player_episodes}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The play/pause control is this text view; its text flips between ▶ and ❚❚.
        TextView playPause = activity.findViewById(R.id.fullscreen_view);
        click(activity, R.id.fullscreen_view);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals("▶", playPause.getText().toString());
        // ⏪ back to the start, then ⏩ 10 s and 20 s, and ⏪ to 10 s.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.btn_player_rewind);
        }
        assertEquals("⏪ 10 s", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.player.getCurrentPosition());
        click(activity, R.id.btn_player_forward);
        assertEquals("⏩ 10 s", ShadowToast.getTextOfLatestToast());
        // 0 + 10 s = 10000 ms; the next forward gives 20000, and one rewind returns to 10000.
        assertEquals(10000, activity.player.getCurrentPosition());
        click(activity, R.id.btn_player_forward);
        assertEquals(20000, activity.player.getCurrentPosition());
        click(activity, R.id.btn_player_rewind);
        assertEquals(10000, activity.player.getCurrentPosition());
        click(activity, R.id.fullscreen_view);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals("❚❚", playPause.getText().toString());

        // Next and previous episode, then the episode list.
        click(activity, R.id.btn_player_next_episode);
        assertEquals("5012.mp4", playing(activity));
        click(activity, R.id.btn_player_previous_episode);
        assertEquals("5011.mp4", playing(activity));
        click(activity, R.id.btn_player_episodes);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("S1 · E1  Le quai des brumes", rows.getAdapter().getItem(0).toString());
        assertEquals("S1 · E2  Marée basse", rows.getAdapter().getItem(1).toString());
        // Position and id 1 select the second row, E2, so the player switches to 5012.mp4.
        rows.performItemClick(null, 1, 1);
        Device.settle(200);
        assertFalse(dialog.isShowing());
        assertEquals("5012.mp4", playing(activity));
        // Waits for the new episode to play before OK is pressed again.
        ContinueWatchingTest.untilPlaying(activity);

        // The panels: the banner (info), then the list over the player.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        click(activity, R.id.btn_player_info);
        // The info banner replaces the controls bar rather than showing beside it.
        assertEquals(View.GONE, activity.playerControlsBar.getVisibility());
        assertEquals(View.VISIBLE, activity.channelBannerContainer.getVisibility());
        // The banner title now ends in É2, the episode picked from the list.
        assertEquals("Les Enquêtes du Port · S1 É2", ((TextView) activity.findViewById(R.id.tv_banner_name)).getText().toString());
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        click(activity, R.id.btn_player_channel_list);
        assertEquals(View.VISIBLE, activity.cinemaOverlay.getVisibility());
    }
}
