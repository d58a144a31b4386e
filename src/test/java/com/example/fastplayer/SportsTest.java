/*
 * Starts the app with a saved M3U playlist from the backend stub and walks the matches dialog. It
 * covers loading the day's matches, a match whose channels the playlist has, one whose channel is
 * missing so other channels are offered, and one with no channel at all. It then sets the leagues
 * filter in the settings and hides the Matches button from the appearance settings. Dialogs and
 * rows are found through SettingsUi, and each wait goes through waitFor, which adds the backend's
 * request log to a timeout message. The steps share one test because each starts from the screen
 * the previous one left.
 */
package com.example.fastplayer;

import static com.example.fastplayer.SettingsUi.click;
import static com.example.fastplayer.SettingsUi.dialog;
import static com.example.fastplayer.SettingsUi.pick;
import static com.example.fastplayer.SettingsUi.rows;
import static com.example.fastplayer.SettingsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The sports matches of the backend's feed, a match leading to its channels, none found, the leagues filter and the button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SportsTest {
    private StubServer backend;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null if the
     * test never built one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Runs before the activity is built, so the app starts with the family playlist saved and
        // active.
        SettingsUi.keepFamilyPlaylist(backend.baseUrl());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void matchesLeadToTheirChannelsOrSayNoneFound() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Reaching HOME is not enough: the loading indicator must also be gone before the matches
        // button is used.
        waitFor(() -> activity.currentScreen == Screen.HOME && activity.loadingProgress.getVisibility() != View.VISIBLE);

        // The feed: today's matches.
        openMatches();
        // Checks that opening the dialog asked the backend for the matches feed.
        assertTrue(backend.requests.contains("GET /fastplayer_license/matches.php"));

        // A match whose channels the playlist has: both offered, one played.
        match("PSG – Marseille");
        waitFor(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("📺 beIN Sports 1"));
        // Exactly these two rows, in this order; pick then matches one of them by substring.
        assertEquals(List.of("▶ beIN SPORTS 1 HD", "▶ Canal+ Sport"), rows());
        pick("beIN SPORTS 1 HD");
        // Playback is checked through the URI of the player's current item.
        waitFor(() -> playing().endsWith("/famille/bein1.ts"));

        // Its channel missing: the broadcasters' channels are offered instead.
        assertEquals(null, dialog() == null ? null : texts(dialog().getWindow().getDecorView()));
        // At most four back presses, stopping as soon as the home screen shows.
        for (int i = 0; i < 4 && activity.currentScreen != Screen.HOME; i++) {
            activity.handleBack();
            Device.settle(200);
        }
        openMatches();
        match("Lyon – Lille");
        waitFor(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(activity.getString(R.string.matches_channel_missing, "DAZN 1")));
        assertTrue(rows().toString(), rows().contains("📺 beIN SPORTS 1 HD"));
        // Cancelling the channel dialog leaves the matches list in front for the next match.
        dialog().cancel();
        Device.settle(200);

        // Back on the list, a match with no channel at all.
        match("Espérance – Club Africain");
        waitFor(() -> activity.getString(R.string.matches_no_channel).equals(ShadowToast.getTextOfLatestToast()));

        // The leagues filter: only the Tunisian league.
        click(activity, R.id.btn_home_settings);
        click(activity, R.id.row_matches_filter);
        // Clicks the first row containing TUN; the positive button then saves the filter.
        pick("TUN");
        SettingsUi.button(AlertDialog.BUTTON_POSITIVE);
        activity.handleBack();
        openMatches();
        assertNotNull(row("Espérance – Club Africain"));
        assertEquals(null, row("PSG – Marseille"));
        // Closes the matches dialog so that the next click, which searches the front window,
        // reaches the home screen's settings button.
        dialog().dismiss();

        // The Matches button hidden from the appearance settings.
        click(activity, R.id.btn_home_settings);
        click(activity, R.id.row_appearance);
        pick(activity.getString(R.string.matches_button));
        // Picking the Matches row stores false under the activity's matchesPrefKey; the default of
        // true only applies when no value is stored.
        assertFalse(activity.getSharedPreferences("FastPlayerPrefs", 0).getBoolean(activity.matchesPrefKey, true));
        activity.handleBack();
        // After back, the home screen applies the setting and the button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_home_matches).getVisibility());
    }

    private void openMatches() throws Exception {
        click(activity, R.id.btn_home_matches);
        // Waits for a row that survives the TUN filter, so the same helper works both before and
        // after filtering.
        waitFor(() -> dialog() != null && row("Espérance – Club Africain") != null);
    }

    private void match(String title) throws Exception {
        View row = row(title);
        assertNotNull(title, row);
        row.performClick();
        Device.settle(300);
    }

    /** The row of the matches dialog that starts with the title. */
    private static View row(String title) {
        // Returns null when no dialog shows, so row() can sit inside a wait condition without
        // throwing.
        return dialog() == null ? null : starting(dialog().getWindow().getDecorView(), title);
    }

    private static View starting(View root, String text) {
        // The first shown TextView, depth-first, whose text starts with the given text.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = starting(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String playing() {
        // An empty string while there is no player or no current item, so the endsWith check stays
        // false instead of throwing.
        return activity.player == null || activity.player.getCurrentMediaItem() == null ? ""
                : String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri);
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        try {
            SettingsUi.waitFor(condition);
        } catch (AssertionError e) {
            // The backend's request list shows which calls the app had made by the time the wait
            // ran out.
            throw new AssertionError(e.getMessage() + "; requests: " + backend.requests);
        }
    }
}
