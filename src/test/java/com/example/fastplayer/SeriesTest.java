/*
 * Robolectric tests log in to a stub Xtream server, open the series grid and check a series'
 * details, its seasons and episodes, the on-disk series_info cache and the playback overlays. The
 * stub records each request, so count shows how often a series' info was fetched and whether the
 * cache answered instead. Cache age is changed by setting the files' modification times. Helpers
 * open a series by grid position, read episode labels from the screen text, press BACK until home,
 * play an episode and name the file playing. findText finds an overlay button by its label.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** A series' seasons and episodes with the 30-minute cache; skip intro and the next-episode countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SeriesTest {
    /**
     * This is the exact request path for one series' info, with the series id appended. Since
     * count compares whole strings, the parameter order here must match the request as sent.
     */
    private static final String INFO = "/player_api.php?username=demo&password=demo123&action=get_series_info&series_id=";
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
     * Counts the stub's recorded requests equal to request, giving 0 if it was never sent.
     */
    private long count(String request) {
        return xtream.requests.stream().filter(request::equals).count();
    }

    /** From the series grid, the series at position: its details. */
    private static void openSeries(MainActivity activity, int position) throws Exception {
        // When the grid is already shown (currentScreen CATEGORIES), the home button is not
        // pressed.
        if (activity.currentScreen != Screen.CATEGORIES) {
            activity.findViewById(R.id.btn_home_series).performClick();
        }
        RecyclerView grid = activity.findViewById(R.id.rv_vod_grid);
        // Waits for both series to be in the adapter and for the holder at position to be laid
        // out, since findViewHolderForAdapterPosition returns null until then.
        Session.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(position) != null, 8000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Device.settle(300);
        assertEquals(Screen.SERIES_DETAILS, activity.currentScreen);
    }

    private static String episodesShown(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        // Matches bracketed labels starting "S<digit> É<digit>", e.g. "[S1 É2 • Marée basse]", and
        // joins them in screen order; only one-digit season and episode numbers match.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[S\\d É\\d[^\\]]*\\]").matcher(Session.screen(activity));
        while (m.find()) {
            out.append(m.group());
        }
        return out.toString();
    }

    private static void back(MainActivity activity) {
        Device.key(activity, android.view.KeyEvent.KEYCODE_BACK);
    }

    /** BACK until the home screen. */
    static void home(MainActivity activity) throws Exception {
        // Presses BACK at most five times; the assertion fails if home is still not reached.
        for (int i = 0; i < 5 && activity.currentScreen != Screen.HOME; i++) {
            back(activity);
            Device.settle(300);
        }
        assertEquals(Screen.HOME, activity.currentScreen);
    }

    @Test
    public void seasonsAndEpisodesComeFromTheServerThenFromTheCache() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // The grid's series are fetched before any is opened; the first one's details then come from the cache.
        activity.findViewById(R.id.btn_home_series).performClick();
        // Opening the grid fetches info for both series, 501 and 502, once each before either is
        // opened.
        Session.waitFor(() -> count(INFO + "501") == 1 && count(INFO + "502") == 1, 8000);
        openSeries(activity, 0);
        Session.waitFor(() -> episodesShown(activity).contains("[S1 É2 • Marée basse]"), 8000);
        String screen = Session.screen(activity);
        for (String text : new String[] {"[Les Enquêtes du Port]", "[2020 · Policier · ⭐ 7.9/10 · Avec : Nora Benali, Louis Fabre]",
                "[Une commissaire et son adjoint enquêtent sur les quais de Marseille.]", "[Saison 1][Saison 2]"}) {
            assertTrue(screen, screen.contains(text));
        }
        // Season 1 is shown first.
        assertEquals("[S1 É1 • Le quai des brumes][S1 É2 • Marée basse]", episodesShown(activity));
        ViewGroup seasons = activity.findViewById(R.id.season_row);
        // The second child of the season row is Saison 2; its episodes come from the info already
        // fetched, with no new request.
        seasons.getChildAt(1).performClick();
        Device.settle(300);
        assertEquals("[S2 É1 • Retour au port][S2 É2 • Le phare][S2 É3 • Dernière escale]", episodesShown(activity));
        assertEquals(1, count(INFO + "501"));

        // Again within 30 minutes: from the cache, no request.
        back(activity);
        Device.settle(300);
        openSeries(activity, 0);
        Session.waitFor(() -> episodesShown(activity).contains("[S1 É2 • Marée basse]"), 8000);
        assertEquals(1, count(INFO + "501"));
        // An hour later: the cached seasons show at once and are fetched again behind them.
        for (File file : new File(activity.getCacheDir(), "series_info").listFiles()) {
            // Ages every cached file by one hour, 60 × 60000 = 3,600,000 ms, past the 30-minute
            // limit.
            file.setLastModified(System.currentTimeMillis() - 60 * 60000L);
        }
        back(activity);
        Device.settle(300);
        openSeries(activity, 0);
        Session.waitFor(() -> episodesShown(activity).contains("[S1 É2 • Marée basse]"), 8000);
        // The stale entry still shows first, then the refetch brings the count to 2.
        Session.waitFor(() -> count(INFO + "501") == 2, 8000);
        File cached = new File(activity.getCacheDir(), "series_info").listFiles()[0];
        // A file aged an hour reads as written within the last 60 s only once the refetch has
        // rewritten it.
        Session.waitFor(() -> cached.lastModified() > System.currentTimeMillis() - 60000, 8000);

        // A series with no episode online, then the server down: the message and the retry button.
        back(activity);
        Device.settle(300);
        // The second series has no episode online.
        openSeries(activity, 1);
        TextView status = activity.findViewById(R.id.series_status);
        Session.waitFor(() -> status.getText().toString().startsWith("Épisodes indisponibles"), 8000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry_button).getVisibility());
        assertEquals("", episodesShown(activity));
        // With the server stopped, the retry fails to connect, so the status names
        // ConnectException and retry stays offered.
        xtream.stop();
        activity.findViewById(R.id.retry_button).performClick();
        Session.waitFor(() -> status.getText().toString().startsWith("Épisodes indisponibles : ConnectException"), 8000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry_button).getVisibility());
    }

    /** Plays the episode at position of the season shown. */
    private static void playEpisode(MainActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.episode_list);
        Session.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String playing(MainActivity activity) {
        // Takes the last path segment of the current item's URI, e.g. ".../5011.mp4" gives
        // "5011.mp4".
        String uri = activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    @Test
    public void skipIntroThenTheNextEpisodeCountdownWithPlayNowAndCancel() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        openSeries(activity, 0);
        Session.waitFor(() -> episodesShown(activity).contains("[S1 É2 • Marée basse]"), 8000);
        playEpisode(activity, 0);
        // Position 0 of season 1 plays the file 5011.mp4.
        assertEquals("5011.mp4", playing(activity));
        // Skip intro, shown as it starts: 85 s on, past this short episode's end.
        ContinueWatchingTest.until(() -> activity.skipIntroButton != null);
        assertEquals(activity.getString(R.string.skip_intro), activity.skipIntroButton.getText().toString());
        long position = activity.player.getCurrentPosition();
        activity.skipIntroButton.performClick();
        // The click removes the button and clears the field.
        assertNull(activity.skipIntroButton);
        long introEnd = activity.getSharedPreferences("FastPlayerPrefs", 0).getLong("pref_intro_end_ms_501", 0);
        // The intro end is stored per series under pref_intro_end_ms_501, bounded by 85 s and by
        // the position read plus 85 s: with position 1200 ms it must lie between 85000 and 86200.
        assertTrue(introEnd + " at " + position, introEnd >= 85000 && introEnd <= position + 85000);
        // The end: the next episode in 10 s, then it plays by itself.
        Session.waitFor(() -> activity.nextEpisodeOverlay != null, 8000);
        String overlay = Session.screen(activity);
        // The countdown opens at 10 s, with a play-now button and a cancel button.
        assertTrue(overlay, overlay.contains("[Épisode suivant : Marée basse\nLecture dans 10 s][Lire maintenant][Annuler]"));
        Session.waitFor(() -> Session.screen(activity).contains("Lecture dans 5 s"), 8000);
        // The countdown runs down through 5 s, and when the overlay goes, episode 2 (5012.mp4)
        // plays by itself.
        Session.waitFor(() -> activity.nextEpisodeOverlay == null, 8000);
        assertEquals("5012.mp4", playing(activity));

        // Episode 1 again, its intro skipped: "Annuler" stops the countdown, the player stays at the end.
        home(activity);
        openSeries(activity, 0);
        Session.waitFor(() -> episodesShown(activity).contains("[S1 É2 • Marée basse]"), 8000);
        playEpisode(activity, 0);
        ContinueWatchingTest.until(() -> activity.skipIntroButton != null);
        activity.skipIntroButton.performClick();
        Session.waitFor(() -> activity.nextEpisodeOverlay != null, 8000);
        findText(activity.nextEpisodeOverlay, activity.getString(R.string.next_episode_cancel)).performClick();
        // Cancel removes the overlay at once.
        assertNull(activity.nextEpisodeOverlay);
        Device.settle(5000);
        assertEquals("5011.mp4", playing(activity));
        // Five seconds later nothing has moved on: episode 1 is still loaded and the player stays
        // ended.
        assertEquals(Player.STATE_ENDED, activity.player.getPlaybackState());

        // Once more, played to its end: "Lire maintenant" plays episode 2 at once.
        home(activity);
        openSeries(activity, 0);
        Session.waitFor(() -> episodesShown(activity).contains("[S1 É2 • Marée basse]"), 8000);
        playEpisode(activity, 0);
        // No intro is skipped this time, so the whole episode plays, which is why the wait here is
        // the longer 40 s.
        Session.waitFor(() -> activity.nextEpisodeOverlay != null, 40000);
        findText(activity.nextEpisodeOverlay, activity.getString(R.string.next_episode_play_now)).performClick();
        assertNull(activity.nextEpisodeOverlay);
        // Play now switches to 5012.mp4 without waiting out the countdown.
        assertEquals("5012.mp4", playing(activity));
    }

    /**
     * Searches depth-first for a TextView whose text equals text exactly, returning the first one
     * in child order, or null if there is none.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
