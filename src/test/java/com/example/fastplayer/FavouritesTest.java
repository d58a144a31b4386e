/*
 * Stars a channel from its row and removes it through the long-press menu, checking the Favoris
 * category, the toasts and favoriteIds. Clicks finds rows by text; rows() strips EPG lines from
 * the screen dump so the checks do not depend on when the guide loads.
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

/** Favourites, from the channel's star and from the channel menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class FavouritesTest {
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

    /** The screen without the channels' EPG lines ("now  ›  next"), which show once loaded. */
    private static String rows(MainActivity activity) {
        // Removes each bracketed "now  ›  next" segment: "[Kids TV][A  ›  B][☆]" becomes "[Kids
        // TV][☆]".
        return Session.screen(activity).replaceAll("\\[[^]]*  ›  [^]]*\\]", "");
    }

    @Test
    public void aStarredChannelShowsInFavouritesUntilRemoved() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        activity.findViewById(R.id.btn_home_live).performClick();
        Device.settle(1000);
        Clicks.click(activity, "Jeunesse");
        // In Jeunesse, Kids TV is the only row, so the first "☆" found is its star.
        Session.waitFor(() -> rows(activity).contains("[Kids TV][☆]"), 5000);
        Clicks.click(activity, "☆");
        assertEquals("⭐ Ajouté aux favoris", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(activity), rows(activity).contains("[Kids TV][⭐]"));
        Clicks.click(activity, "Sport");
        Session.waitFor(() -> rows(activity).contains("[Sport 2][☆]"), 5000);
        Clicks.click(activity, "⭐ Favoris");
        // The category header shows the count; one favourite gives "[1 chaînes]".
        Session.waitFor(() -> Session.screen(activity).contains("[1 chaînes]"), 5000);
        String screen = rows(activity);
        // Sport 2 was seen unstarred, so it must not be listed here.
        assertTrue(screen, screen.contains("[Kids TV][⭐]") && !screen.contains("Sport 2"));

        // The channel menu (long press) takes it out again.
        Clicks.longClick(activity, "Kids TV");
        // The menu offers the remove option because the channel is already a favourite.
        assertTrue(Session.dialog(), Session.dialog().contains("[" + activity.getString(R.string.fav_option_remove) + "]"));
        Clicks.click(activity, activity.getString(R.string.fav_option_remove));
        assertEquals("Retiré des favoris", ShadowToast.getTextOfLatestToast());
        Device.settle(500);
        Clicks.click(activity, "⭐ Favoris");
        Session.waitFor(() -> Session.screen(activity).contains("[Aucune chaîne]"), 5000);
        assertFalse(Session.screen(activity), Session.screen(activity).contains("Kids TV"));
        // The activity's own set is emptied too, not only the list shown.
        assertTrue(activity.favoriteIds.isEmpty());
    }
}
