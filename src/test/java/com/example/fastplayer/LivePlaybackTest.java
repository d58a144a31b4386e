package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** A live channel plays, zaps with the D-pad and by number, reconnects and fails over; the last channel again at start; the channel banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LivePlaybackTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        // Set before any activity starts so the app uses the stub backend; cleared in tearDown.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aChannelPlaysZapsAndPlaysAgainAtTheNextStart() throws Exception {
        MainActivity a = Session.startWithXtream(xtream.baseUrl());
        // Settings: "resume the last channel" on.
        a.findViewById(R.id.btn_home_settings).performClick();
        Device.settle(300);
        // One click turns the option on, so it must start off for this assert to hold.
        a.findViewById(R.id.row_resume_last).performClick();
        assertEquals(a.getString(R.string.status_enabled), text(a, R.id.tv_resume_last_value));
        LiveUi.backHome(a);

        LiveUi.click(a, "📺 TV en direct");
        LiveUi.click(a, "Infos");
        LiveUi.waitText(a, "Info 24");
        LiveUi.click(a, "Info 24");
        // Live links take the form /live/<user>/<password>/<stream id>.ts.
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/101.ts");
        assertTrue(xtream.requests.contains("/live/demo/demo123/101.ts"));
        // OK again on the channel playing: the list closes, the banner shows its number, name, now and next.
        LiveUi.click(a, "Info 24");
        // A hidden cinema overlay means the channel list has closed. The banner shows the
        // channel's number, two spaces, then its name.
        assertEquals(View.GONE, a.cinemaOverlay.getVisibility());
        assertEquals("1  Info 24", text(a, R.id.tv_banner_name));
        // The guide line reaches the banner after the name, so it is waited for.
        Session.waitFor(() -> text(a, R.id.tv_banner_epg).contains("›"), 5000);
        assertTrue(text(a, R.id.tv_banner_epg), text(a, R.id.tv_banner_epg)
                .matches("\\d\\d:\\d\\d (Le journal|Le débat|La météo|Le grand reportage)  ›  \\d\\d:\\d\\d (Le journal|Le débat|La météo|Le grand reportage)"));

        // Channel up: the next channel; channel down: back.
        Device.key(a, KeyEvent.KEYCODE_CHANNEL_UP);
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/102.ts");
        // Monde Direct is number 2, the next channel after Info 24.
        assertEquals("2  Monde Direct", text(a, R.id.tv_banner_name));
        Device.key(a, KeyEvent.KEYCODE_CHANNEL_DOWN);
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/101.ts");
        // By number: 2 plays Monde Direct; 9 is no channel.
        Device.key(a, KeyEvent.KEYCODE_2);
        // A typed digit is echoed in a toast before the channel changes.
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/102.ts");
        Device.key(a, KeyEvent.KEYCODE_9);
        Session.waitFor(() -> a.getString(R.string.channel_number_unknown).equals(ShadowToast.getTextOfLatestToast()), 5000);
        // An unknown number leaves the current channel playing.
        assertTrue(LiveUi.uri(a.player).endsWith("/102.ts"));

        // The next start plays the last channel again.
        a.finish();
        // finish() alone does not run onDestroy here, so the player is released by hand before a
        // second activity starts.
        a.releasePlayer();
        // A fresh activity, taken through its whole start-up, has to read the saved last channel
        // and the resume setting.
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveUi.waitPlaying(b, () -> b.player, "/live/demo/demo123/102.ts");
        assertEquals(Screen.LIVE, b.currentScreen);
    }

    @Test
    public void aDeadLinkReconnectsThenGivesUpOrFailsOverToTheBackupLink() throws Exception {
        MainActivity a = LiveUi.openCategory(xtream.baseUrl(), "Infos", "Info 24");
        LiveUi.click(a, "Info 24");
        LiveUi.waitPlaying(a, () -> a.player, "/101.ts");

        // The channel's link edited to one the provider does not know.
        String dead = xtream.baseUrl() + "/live/demo/demo123/999.ts";
        LiveUi.longClick(a, "Info 24");
        LiveUi.choose(a, "✏️ Modifier la chaîne (lien, logo…)");
        // Field 0 is the main link and field 1 is the backup link, in the dialog's layout order.
        LiveUi.fields(a).get(0).setText(dead);
        LiveUi.click(a, "Enregistrer le lien principal");
        assertEquals("Enregistré ✅", ShadowToast.getTextOfLatestToast());
        // The first failure shows the automatic reconnect status while the content panel stays
        // visible.
        Session.waitFor(() -> a.getString(R.string.live_status_reconnecting_auto).equals(text(a, R.id.live_reconnect_status_text))
                && a.contentPanel.getVisibility() == View.VISIBLE, 8000);
        // Tried again a moment later, it fails again: the channel cannot be played.
        Session.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Cette chaîne ne peut pas être lue"), 10000);
        // The dead link really was requested, so the failure came from the provider and not from a
        // link that was never tried.
        assertTrue(xtream.requests.contains("/live/demo/demo123/999.ts"));

        // With a backup link, the next failure switches to it.
        String backup = xtream.baseUrl() + "/live/demo/demo123/102.ts";
        LiveUi.longClick(a, "Info 24");
        LiveUi.choose(a, "✏️ Modifier la chaîne (lien, logo…)");
        // The dead main link was saved and comes back in the editor.
        assertEquals(dead, LiveUi.fields(a).get(0).getText().toString());
        LiveUi.fields(a).get(1).setText(backup);
        LiveUi.click(a, "Enregistrer le lien de secours");
        // Playing again starts on the dead main link, and its failure must switch to the backup.
        LiveUi.click(a, "Info 24");
        Session.waitFor(() -> "Lien principal indisponible : lien de secours".equals(ShadowToast.getTextOfLatestToast()), 10000);
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/102.ts");
        // The stand-in's stream stops after 30 s: the live channel reconnects.
        Session.waitFor(() -> a.getString(R.string.live_status_reconnecting_live).equals(text(a, R.id.live_reconnect_status_text)), 40000);
        // After reconnecting, the same backup link must be ready again, not the dead main one.
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/102.ts");
    }
}
