package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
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

/** A channel's guide from its menu; a reminder set in the guide fires its dialog and plays the channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class GuideTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        // The app reads this property for its backend address, so it must be set before any
        // activity starts; tearDown clears it so the next test gets its own server.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void theGuideShowsPastNowAndNextAndAReminderFires() throws Exception {
        MainActivity a = LiveUi.openCategory(xtream.baseUrl(), "Infos", "Info 24");
        // Each channel row shows its programme on now and the next under its name.
        Session.waitFor(() -> Session.screen(a).matches(".*\\[Info 24  ↺\\]\\[\\d\\d:\\d\\d [^]]+  ›  \\d\\d:\\d\\d [^]]+\\].*"), 8000);
        LiveUi.longClick(a, "Info 24");
        LiveUi.choose(a, a.getString(R.string.channel_guide_option));
        Session.waitFor(() -> String.valueOf(Session.dialog()).contains("● En cours"), 8000);
        String guide = Session.dialog();
        // The dialog title carries the channel name after the calendar sign.
        assertTrue(guide, guide.startsWith("[📅 Info 24]"));
        // Today from the programme on now; the next ones take a reminder.
        assertTrue(guide, guide.matches(".*\\[\\d\\d:\\d\\d – \\d\\d:\\d\\d\\]\\[(Le journal|Le débat|La météo|Le grand reportage)\\]\\[● En cours\\].*\\[🔔 Me rappeler\\].*"));
        // Info 24 keeps 3 days: yesterday's programmes can be watched again.
        String yesterday = new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 86400000L));
        // The label is yesterday's date, now minus 86,400,000 ms (24 h), in the device's default
        // locale and in the form the day tab must show, for example "lun. 3 mars".
        LiveUi.click(a, yesterday);
        guide = Session.dialog();
        // Past programmes offer only "Revoir": no "on now" mark and no reminder bell.
        assertTrue(guide, guide.contains("[↺ Revoir]") && !guide.contains("● En cours") && !guide.contains("🔔"));
        // Opening a past day must fetch the catch-up table for stream 101 with the demo account.
        assertTrue(xtream.requests.contains("/player_api.php?username=demo&password=demo123&action=get_simple_data_table&stream_id=101"));
        // BACK on the dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Lets the dismissal finish before the next click looks for a window in front.
        Device.settle(300);

        // Kids TV changes programme every minute: a reminder for the next one.
        LiveUi.click(a, "Jeunesse");
        LiveUi.waitText(a, "Kids TV");
        LiveUi.longClick(a, "Kids TV");
        LiveUi.choose(a, a.getString(R.string.channel_guide_option));
        Session.waitFor(() -> String.valueOf(Session.dialog()).contains("[🔔 Me rappeler]"), 8000);
        LiveUi.click(a, "🔔 Me rappeler");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("🔔 Rappel à "));
        JSONArray reminders = a.loadReminders();
        assertEquals(1, reminders.length());
        // The stored title is kept so the reminder message can be checked word for word later.
        String title = reminders.getJSONObject(0).getString("title");
        // BACK on the dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        Device.settle(300);

        // Half a minute later the reminder asks; "Regarder" plays the channel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // idleFor moved the main looper's clock 31 s, enough for the reminder to come due. This
        // wait gives its dialog up to 5 s more.
        Session.waitFor(() -> Session.dialog() != null && Session.dialog().contains(a.getString(R.string.reminder_title)), 5000);
        assertTrue(Session.dialog(), Session.dialog().contains(a.getString(R.string.reminder_message, title, "Kids TV")));
        LiveUi.choose(a, a.getString(R.string.reminder_watch));
        LiveUi.waitPlaying(a, () -> a.player, "/live/demo/demo123/301.ts");
        // Choosing to watch closes the reminder dialog, and the reminder is removed from storage
        // once it has fired.
        assertFalse(Session.dialog() != null);
        assertEquals(0, a.loadReminders().length());
    }
}
