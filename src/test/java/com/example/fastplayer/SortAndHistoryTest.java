/*
 * Drives the app through Session and Clicks against two stubs: a backend whose address goes into
 * the fastplayer.server system property, and a second server whose address is typed into the
 * account form. One test sets the channel sort to Z → A in the settings, then checks channel order
 * in the live screen, film order in the films screen and that screen's own sort menu. The other
 * test watches a channel, then clears the film history and the channel history in turn. After each
 * clear it checks the toast count, the in-memory recents, the stored list and the home screen.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The live and film sort settings; clearing the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SortAndHistoryTest {
    private StubServer backend;
    private XtreamServer xtream;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        // Set before each test builds its activity and cleared in tearDown, since a system
        // property is JVM-wide and would otherwise carry into later test classes.
        System.setProperty("fastplayer.server", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void liveAndFilmListsFollowTheChosenSort() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_settings).performClick();
        Device.settle(500);
        activity.findViewById(R.id.row_sort).performClick();
        Device.settle(300);
        Clicks.click(activity, "Chaînes Z → A");
        activity.findViewById(R.id.btn_settings_back).performClick();
        Device.settle(300);
        activity.findViewById(R.id.btn_home_live).performClick();
        Device.settle(1000);
        Clicks.click(activity, "Sport");
        Session.waitFor(() -> Session.screen(activity).contains("Sport 1"), 5000);
        String screen = Session.screen(activity);
        // Screen text is the bracketed texts in tree order, so with Z → A a screen like [Sport
        // 2][Sport 1] gives indexOf 1 for Sport 2 and 10 for Sport 1.
        assertTrue(screen, screen.indexOf("Sport 2") < screen.indexOf("Sport 1"));
        activity.findViewById(R.id.btn_live_back).performClick();
        Device.settle(300);

        activity.findViewById(R.id.btn_home_movies).performClick();
        Device.settle(1000);
        Clicks.click(activity, "Action");
        // The closing bracket makes the wait need a TextView whose text ends with the full title.
        Session.waitFor(() -> Session.screen(activity).contains("Nuit Blanche à Lyon]"), 5000);
        screen = Session.screen(activity);
        // The channel sort leaves films in their own order, with La Course Finale first until the
        // screen's sort menu picks Titre Z → A.
        assertTrue(screen, screen.indexOf("La Course Finale") < screen.indexOf("Nuit Blanche"));
        Clicks.click(activity, "↕ Classer par");
        Clicks.click(activity, "Titre Z → A");
        screen = Session.screen(activity);
        // The sort button's label changes to show the chosen order.
        assertTrue(screen, screen.contains("[↕ Titre Z → A]") && screen.indexOf("Nuit Blanche") < screen.indexOf("La Course Finale"));
    }

    @Test
    public void clearingTheChannelHistoryEmptiesTheRecents() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_live).performClick();
        Device.settle(1000);
        Clicks.click(activity, "Infos");
        Session.waitFor(() -> Session.screen(activity).contains("Monde Direct]"), 5000);
        Clicks.click(activity, "Monde Direct");
        // The channel must be in the recents before going back, so that the home row can show it.
        Session.waitFor(() -> !activity.recentItems.isEmpty(), 5000);
        Device.key(activity, android.view.KeyEvent.KEYCODE_BACK);
        Device.settle(500);
        assertTrue(Session.screen(activity).contains("[Récemment regardés][Monde Direct]"));

        activity.findViewById(R.id.btn_home_settings).performClick();
        Device.settle(500);
        activity.findViewById(R.id.row_clear_history).performClick();
        Device.settle(300);
        Clicks.click(activity, "Historique des films");
        assertEquals("Historique effacé (0)", ShadowToast.getTextOfLatestToast());
        // Clearing the films reports 0 removed and leaves the one watched channel in the recents.
        assertEquals(1, activity.recentItems.size());
        activity.findViewById(R.id.row_clear_history).performClick();
        Device.settle(300);
        Clicks.click(activity, "Historique des chaînes");
        // Clearing the channels reports the 1 entry removed.
        assertEquals("Historique effacé (1)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.recentItems.isEmpty());
        // The stored list under the key from buildStorageKey becomes an empty JSON array rather
        // than being removed.
        assertEquals("[]", activity.getSharedPreferences("FastPlayerPrefs", 0).getString(activity.buildStorageKey("pref_recently_watched"), null));
        activity.findViewById(R.id.btn_settings_back).performClick();
        Device.settle(500);
        assertFalse(Session.screen(activity).contains("Monde Direct"));
    }
}
