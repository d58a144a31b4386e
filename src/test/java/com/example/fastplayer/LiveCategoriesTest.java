package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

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

/** The live categories with their counts, the channels of each, recent channels first, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LiveCategoriesTest {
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

    @Test
    public void liveShowsAllChannelsCountsCategoriesRecentFirstAndPages() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // OK on "TV en direct": all the account's channels, without choosing a category first.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // 5 is every channel of the account: Infos 2, Sport 2, Jeunesse 1. The count comes before
        // the category rows, so the check uses visibleItems.
        Session.waitFor(() -> activity.visibleItems.size() == 5, 8000);
        assertEquals(Screen.LIVE, activity.currentScreen);
        // Category counts fill in after the channels, so they get their own wait.
        Session.waitFor(() -> Session.screen(activity).contains("[Infos][2]"), 8000);
        String screen = Session.screen(activity);
        assertTrue(screen, screen.contains("[Monde Direct]") && screen.contains("[Kids TV]"));
        assertTrue(screen, screen.contains("[📺 Toutes les chaînes][5]") && screen.contains("[Sport][2]") && screen.contains("[Jeunesse][1]"));

        // A category shows its own channels.
        BrowseActions.click(activity, R.id.rv_live_categories, "Sport");
        // The list is replaced by Sport's two channels, not added to.
        Session.waitFor(() -> activity.visibleItems.size() == 2, 8000);
        screen = Session.screen(activity);
        assertTrue(screen, screen.contains("[Sport 2]") && !screen.contains("[Monde Direct]"));

        // A channel watched comes first in "all channels" afterwards.
        BrowseActions.click(activity, R.id.category_list3, "Sport 2");
        Session.waitFor(() -> activity.player != null && activity.player.getCurrentMediaItem() != null, 8000);
        // The channel clicked plays its own stream id, 202.
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/202.ts"));
        // A page of two channels at a time: the list grows page by page to the whole category.
        activity.pageSize = 2;
        BrowseActions.click(activity, R.id.rv_live_categories, "📺 Toutes les chaînes");
        Session.waitFor(() -> activity.visibleItems.size() == 5, 8000);
        // The channel just watched moves to the top of "all channels".
        assertEquals("Sport 2", activity.visibleItems.get(0).getName());
        assertEquals("Info 24", activity.visibleItems.get(1).getName());
        // In the automatic order, the category opened comes before the playlist's others next time.
        LiveUi.backHome(activity);
        activity.findViewById(R.id.btn_home_live).performClick();
        // The expected string encodes the row order: Sport, the category opened, comes before
        // Infos.
        Session.waitFor(() -> Session.screen(activity).contains("[📺 Mes chaînes][][📺][Sport][2][📺][Infos][2]"), 8000);
    }
}
