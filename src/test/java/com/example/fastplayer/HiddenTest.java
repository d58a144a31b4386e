/*
 * Checks that live categories and channels can be hidden and shown again, driving the app under
 * Robolectric against a local backend stub and an Xtream-style stub server. setUp starts both
 * servers and points the app at the backend through the "fastplayer.server" system property, and
 * tearDown undoes this. toggleHiddenCategory goes from home to the settings checklist and back,
 * flipping one category's tick on each call, so two calls with the same name restore it. The test
 * checks the live screen after each toggle, then hides one channel and shows it again from a
 * channel's long-press menu.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Hiding live categories and channels, and showing them again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class HiddenTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        // tearDown clears this property so one test's server address does not carry over into the
        // next test.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /** Settings, "Masquer des catégories", "Chaînes TV": ticks or unticks a category and saves. */
    private static void toggleHiddenCategory(MainActivity activity, String row, String name) throws Exception {
        // The helper starts from home, because it clicks the home settings button, and it ends
        // back on home.
        activity.findViewById(R.id.btn_home_settings).performClick();
        Device.settle(500);
        activity.findViewById(R.id.row_hide_categories).performClick();
        Device.settle(300);
        // The row label carries a hidden count once a category is hidden, so the second call
        // passes "Chaînes TV  (1 masquée(s))".
        Clicks.click(activity, row);
        assertTrue(Session.dialog(), Session.dialog().contains("[" + activity.getString(R.string.checklist_hint_hide_cats) + "]"));
        // Clicking a name flips its tick, so the same call hides a shown category and shows a
        // hidden one.
        Clicks.click(activity, name);
        Clicks.click(activity, activity.getString(R.string.btn_save));
        // Saving must close the checklist; a null dialog proves it did.
        assertEquals(null, Session.dialog());
        activity.findViewById(R.id.btn_settings_back).performClick();
        Device.settle(300);
    }

    private static void openLive(MainActivity activity) throws Exception {
        activity.findViewById(R.id.btn_home_live).performClick();
        Device.settle(1000);
    }

    @Test
    public void categoriesAndChannelsHideAndShowAgain() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        toggleHiddenCategory(activity, "Chaînes TV", "Sport");
        openLive(activity);
        String screen = Session.screen(activity);
        assertTrue(screen, screen.contains("[Infos]") && !screen.contains("[Sport]"));
        // Back to home, since toggleHiddenCategory needs the home settings button.
        activity.findViewById(R.id.btn_live_back).performClick();
        Device.settle(300);
        toggleHiddenCategory(activity, "Chaînes TV  (1 masquée(s))", "Sport");
        openLive(activity);
        assertTrue(Session.screen(activity).contains("[Sport]"));

        // Channels: "Masquer plusieurs chaînes…" from a channel's menu, then "Réafficher…".
        Clicks.click(activity, "Infos");
        Session.waitFor(() -> Session.screen(activity).contains("[Monde Direct]"), 5000);
        Clicks.longClick(activity, "Monde Direct");
        Clicks.click(activity, "🙈 Masquer / supprimer…");
        Clicks.click(activity, "🙈 Masquer plusieurs chaînes…");
        assertTrue(Session.dialog(), Session.dialog().contains("[" + activity.getString(R.string.checklist_hint_hide_channels) + "]"));
        Clicks.click(activity, "Monde Direct");
        Clicks.click(activity, activity.getString(R.string.hide_btn));
        assertEquals("Chaîne masquée", ShadowToast.getTextOfLatestToast());
        Device.settle(500);
        screen = Session.screen(activity);
        // Info 24 shows the catch-up mark, so the check uses its full shown text.
        assertTrue(screen, screen.contains("[Info 24  ↺]") && !screen.contains("Monde Direct"));
        Clicks.longClick(activity, "Info 24  ↺");
        Clicks.click(activity, "🙈 Masquer / supprimer…");
        Clicks.click(activity, "👁 Réafficher des chaînes masquées…");
        Clicks.click(activity, "Monde Direct");
        Clicks.click(activity, "Réafficher");
        Session.waitFor(() -> Session.screen(activity).contains("Monde Direct]"), 5000);
        // An empty set shows that showing the channel again cleared the activity's own hidden
        // state, not just the list.
        assertTrue(activity.getHiddenLiveIds().isEmpty());
    }
}
