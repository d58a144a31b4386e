/*
 * Covers the film grid, with its categories, focus-driven filtering and a film's details fetched
 * with get_vod_info. Playing a film to its end marks it watched with no saved position. With the
 * cinema home style, returning home previews the last film muted in the cinema_preview frame, and
 * turning the preview off in Appearance stops it. openFirstFilm waits for the credits as the sign
 * that the details have loaded.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.FrameLayout;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.ItemMarks;
import unnamed.Screen;

/** The film grid, a film's details and its playback; the muted preview of the cinema home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class FilmsTest {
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

    /** Home, Films, the first film of "Tous les films": its details. */
    private void openFirstFilm(MainActivity activity) throws Exception {
        activity.findViewById(R.id.btn_home_movies).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_vod_grid);
        Session.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null, 8000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView credits = activity.findViewById(R.id.details_credits);
        // The credits come from the vod_info answer, so their text shows the details are loaded.
        Session.waitFor(() -> credits.getText().toString().contains("Claire Dubois"), 8000);
    }

    @Test
    public void theGridOpensAFilmsDetailsThatPlayIt() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_movies).performClick();
        RecyclerView grid = activity.findViewById(R.id.rv_vod_grid);
        // "Tous les films" holds three films.
        Session.waitFor(() -> grid.getAdapter().getItemCount() == 3, 8000);
        String screen = Session.screen(activity);
        assertEquals(Screen.CATEGORIES, activity.currentScreen);
        for (String text : new String[] {"[🎬 Tous les films]", "[Action]", "[Comédie]", "[1  La Course Finale]", "[⭐ 7.4]",
                "[2  Nuit Blanche à Lyon]", "[3  Le Dîner des Voisins]", "[⭐ 6.8]"}) {
            assertTrue(screen, screen.contains(text));
        }
        // DOWN walks the categories (all, favourites, recents, Action); the grid follows the focused one.
        for (int i = 0; i < 3; i++) {
            Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            Device.settle(700);
        }
        // The focused view is the Action category row, so the grid now shows its two films.
        assertTrue(Session.screen(activity), ((TextView) activity.getWindow().getDecorView().findFocus().findViewById(R.id.tv_category_name)).getText().toString().contains("Action"));
        Session.waitFor(() -> grid.getAdapter().getItemCount() == 2, 8000);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView credits = activity.findViewById(R.id.details_credits);
        Session.waitFor(() -> credits.getText().toString().contains("Claire Dubois"), 8000);
        assertEquals(Screen.MOVIE_DETAILS, activity.currentScreen);
        // The details were fetched with the film's id, 1001.
        assertTrue(xtream.requests.contains("/player_api.php?username=demo&password=demo123&action=get_vod_info&vod_id=1001"));
        screen = Session.screen(activity);
        for (String text : new String[] {"[La Course Finale]", "[2021 · Action · 01:48:00 · ⭐ 7.4/10]", "[▶ Lecture]",
                "[Un pilote à la retraite reprend le volant pour une dernière course.]",
                "[Réalisation : Claire Dubois\nAvec : Léa Martin, Hugo Bernard]"}) {
            assertTrue(screen, screen.contains(text));
        }

        activity.findViewById(R.id.action_button2).performClick();
        ContinueWatchingTest.untilPlaying(activity);
        assertEquals(xtream.baseUrl() + "/movie/demo/demo123/1001.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Screen.LIVE, activity.currentScreen);
        // Played to its end: watched, nothing to resume.
        Session.waitFor(() -> activity.player.getPlaybackState() == Player.STATE_ENDED, 40000);
        assertNull(activity.player.getPlayerError());
        assertTrue(ItemMarks.watchedIds(activity).contains("1001"));
        // A film played to its end keeps no position to resume.
        assertEquals(0L, activity.getSavedPosition("1001"));
    }

    @Test
    public void theCinemaHomePreviewsTheLastFilmMutedUntilTurnedOff() throws Exception {
        // The home style chosen earlier: cinema.
        RuntimeEnvironment.getApplication().getSharedPreferences("FastPlayerPrefs", 0).edit().putString("pref_home_style", "cinema").commit();
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        openFirstFilm(activity);
        activity.findViewById(R.id.action_button2).performClick();
        ContinueWatchingTest.untilPlaying(activity);
        for (int i = 0; i < 4 && activity.currentScreen != Screen.HOME; i++) {
            stubs.Device.key(activity, KeyEvent.KEYCODE_BACK);
            stubs.Device.settle(300);
        }
        // The preview player is created only once home is reached.
        Session.waitFor(() -> activity.previewPlayer != null, 5000);
        String film = xtream.baseUrl() + "/movie/demo/demo123/1001.mp4";
        assertEquals(film, activity.previewPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // Volume 0: the preview is muted.
        assertEquals(0f, activity.previewPlayer.getVolume(), 0f);
        FrameLayout frame = activity.findViewById(R.id.cinema_preview);
        // The preview's view is put into the cinema frame as its first child.
        assertSame(activity.miniPlayerView, frame.getChildAt(0));
        ContinueWatchingTest.until(() -> activity.previewPlayer.isPlaying());

        // Settings, Appearance, the preview row: off, the preview stops.
        activity.findViewById(R.id.btn_home_settings).performClick();
        stubs.Device.settle(300);
        // Leaving home releases the preview player.
        assertNull(activity.previewPlayer);
        activity.findViewById(R.id.row_appearance).performClick();
        stubs.Device.settle(300);
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 9 of the Appearance list is the preview row; its "✓ " prefix marks it as on.
        assertTrue(String.valueOf(rows.getAdapter().getItem(9)).startsWith("✓ "));
        // Clicks row 9 through the list, with no view, id 9.
        rows.performItemClick(null, 9, 9);
        stubs.Device.settle(300);
        assertEquals("Aperçu vidéo désactivé (image fixe)", ShadowToast.getTextOfLatestToast());
        stubs.Device.key(activity, KeyEvent.KEYCODE_BACK);
        stubs.Device.settle(2000);
        assertEquals(Screen.HOME, activity.currentScreen);
        // Back home, the preview stays off.
        assertNull(activity.previewPlayer);
    }
}
