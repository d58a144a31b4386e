/*
 * Robolectric tests drive MainActivity on a TV-sized landscape screen against local stub servers
 * made fresh for each test. With an Xtream login, replay opens a picker, a channel's past
 * programme is clicked and the player's timeshift URL is checked. With an M3U playlist saved
 * through the form, replay is refused with a toast and no dialog opens.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.M3uServer;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The catch-up picker: categories and channels with an archive, a past programme played; only with Xtream. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ReplayTest {
    private StubServer backend;
    private XtreamServer xtream;
    private M3uServer m3u;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        m3u = new M3uServer();
        // Set before any activity starts in these tests, and cleared in tearDown so no later test
        // inherits this backend's URL.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        m3u.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void aPastProgrammeOfAnArchivedChannelPlays() throws Exception {
        MainActivity a = Session.startWithXtream(xtream.baseUrl());
        a.findViewById(R.id.btn_home_replay).performClick();
        // String.valueOf turns a null dialog into the text "null", so the wait keeps polling
        // instead of throwing.
        Session.waitFor(() -> String.valueOf(Session.dialog()).contains(a.getString(R.string.replay_pick_channel)), 8000);
        // Infos and Sport have a channel with catch-up, Jeunesse none.
        String picker = Session.dialog();
        // Brackets wrap each label in the dialog text, so "[Infos]" matches the whole label only.
        assertTrue(picker, picker.contains("[Infos]") && picker.contains("[Sport]"));
        assertFalse(picker, picker.contains("[Jeunesse]"));
        LiveUi.click(a, "Infos");
        Session.waitFor(() -> !LiveUi.texts(LiveUi.front(a), "Info 24", false).isEmpty(), 5000);
        // Only channels with catch-up are listed, so Monde Direct must be absent while Info 24
        // shows.
        assertTrue(LiveUi.texts(LiveUi.front(a), "Monde Direct", false).isEmpty());
        LiveUi.click(a, "Info 24");
        Session.waitFor(() -> !LiveUi.texts(LiveUi.front(a), "↺ Revoir", false).isEmpty(), 8000);

        // The latest programme over, from the first day tab (the newest).
        List<TextView> past = LiveUi.texts(LiveUi.front(a), "↺ Revoir", false);
        TextView last = past.get(past.size() - 1);
        android.view.View row = last;
        // The label itself takes no click; climbing parents reaches its nearest clickable
        // ancestor, the row to press.
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        Device.settle(300);
        // Choosing a programme closes the picker.
        assertNull(Session.dialog());
        LiveUi.waitPlaying(a, () -> a.player, "/101.ts");
        // The URL carries a four-digit year, two-digit month and day, a colon, a two-digit hour
        // and "-00", then 101.ts.
        assertTrue(LiveUi.uri(a.player), LiveUi.uri(a.player).matches(xtream.baseUrl() + "/timeshift/demo/demo123/60/\\d{4}-\\d\\d-\\d\\d:\\d\\d-00/101\\.ts"));
        // Catch-up plays inside the live screen rather than moving to another.
        assertEquals(Screen.LIVE, a.currentScreen);
    }

    @Test
    public void anM3uPlaylistHasNoReplay() throws Exception {
        MainActivity a = Session.start();
        // The form's M3U tab: a name and the host's playlist.
        Device.key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // After the right key, centre opens the M3U tab.
        Device.key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        ((EditText) a.findViewById(R.id.playlist_name_input)).setText("Ma TV");
        ((EditText) a.findViewById(R.id.m3u_url_input)).setText(m3u.url("tv.m3u"));
        a.findViewById(R.id.m3u_save_button).performClick();
        Session.waitFor(() -> a.currentScreen == Screen.HOME, 8000);
        a.findViewById(R.id.btn_home_replay).performClick();
        Device.settle(300);
        // Replay is refused with this toast, and no picker opens.
        assertEquals(a.getString(R.string.replay_xtream_only), ShadowToast.getTextOfLatestToast());
        assertNull(Session.dialog());
    }
}
