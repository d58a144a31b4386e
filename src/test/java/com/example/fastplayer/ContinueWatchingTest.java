/*
 * Plays the first film, builds a saved position of at least 10 s with pause, rewind and forward,
 * then checks the home "continue" button, the resume label in the film's details, resuming from
 * the saved position, and removing the film from the home recents row with a long press. until()
 * and untilPlaying() are also used by FilmsTest to wait on player states.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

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

/** A film left midway is resumed where it stopped from "continue watching", and taken out of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ContinueWatchingTest {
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
     * Lets the app and the player work in small steps until the condition holds: the stand-in sends
     * films as over a network and the player here plays each piece as soon as it has it, so its
     * states change quickly.
     */
    static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // Deadline of 15 s; the condition is checked before each step, so one that already holds
        // returns at once.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            // Advances the main looper by 1 ms and sleeps 1 ms of real time, so work on other
            // threads can move on between checks.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
            Thread.sleep(1);
        }
    }

    static void untilPlaying(MainActivity activity) throws Exception {
        until(() -> activity.player.isPlaying());
    }

    @Test
    public void aFilmLeftMidwayResumesAtItsPositionAndCanBeRemoved() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // On a fresh start nothing is saved, so the continue button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_home_continue).getVisibility());
        activity.findViewById(R.id.btn_home_movies).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_vod_grid);
        Session.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null, 8000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.settle(300);
        activity.findViewById(R.id.action_button2).performClick();
        untilPlaying(activity);
        // Paused, back to the start, 20 s on, played and paused again: the position is kept.
        View playPause = activity.findViewById(R.id.fullscreen_view);
        // A tap on the fullscreen view toggles play and pause.
        playPause.performClick();
        // Only used in the failure message.
        long paused = activity.player.getCurrentPosition();
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btn_player_rewind).performClick();
        }
        activity.findViewById(R.id.btn_player_forward).performClick();
        activity.findViewById(R.id.btn_player_forward).performClick();
        // The seeks leave the player buffering; it must be ready before play and pause take
        // effect.
        Session.waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY, 8000);
        playPause.performClick();
        // Play then pause; the assertion below expects the position saved by then to be at least
        // 10 s.
        playPause.performClick();
        long saved = activity.getSavedPosition("1001");
        assertTrue("paused at " + paused + ", saved " + saved, saved >= 10000);
        // Up to four BACK presses, stopping as soon as HOME is reached.
        for (int i = 0; i < 4 && activity.currentScreen != Screen.HOME; i++) {
            Device.key(activity, android.view.KeyEvent.KEYCODE_BACK);
            Device.settle(300);
        }
        assertEquals(Screen.HOME, activity.currentScreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_home_continue).getVisibility());

        // The film's details (a long press) say where it stopped; BACK twice comes home.
        activity.findViewById(R.id.btn_home_movies).performClick();
        Session.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null, 8000);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The resume label is built from the same saved position through formatDuration.
        assertEquals("▶ Repris à " + MainActivity.formatDuration(activity.getSavedPosition("1001")), ((TextView) activity.findViewById(R.id.action_button2)).getText().toString());
        Device.key(activity, android.view.KeyEvent.KEYCODE_BACK);
        Device.key(activity, android.view.KeyEvent.KEYCODE_BACK);

        // "Continuer": the film again, from where it stopped.
        activity.findViewById(R.id.btn_home_continue).performClick();
        // Films play on the LIVE screen, the player's screen.
        assertEquals(Screen.LIVE, activity.currentScreen);
        assertEquals(xtream.baseUrl() + "/movie/demo/demo123/1001.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(activity.player.getCurrentPosition() >= saved);
        for (int i = 0; i < 4 && activity.currentScreen != Screen.HOME; i++) {
            Device.key(activity, android.view.KeyEvent.KEYCODE_BACK);
            Device.settle(300);
        }

        // A long press on it in the home row: out of "continue watching".
        RecyclerView recents = activity.findViewById(R.id.rv_home_recents);
        Session.waitFor(() -> recents.findViewHolderForAdapterPosition(0) != null, 3000);
        // Returning home must not lose or lower the saved position.
        assertTrue(activity.getSavedPosition("1001") >= saved);
        recents.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        // hold acts on the focused view, hence the requestFocus just before.
        Device.hold(activity);
        assertEquals(activity.getString(R.string.toast_removed_continue), ShadowToast.getTextOfLatestToast());
        // Removal clears the saved position to 0, and the continue button hides again.
        assertEquals(0L, activity.getSavedPosition("1001"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_home_continue).getVisibility());
    }
}
