/*
 * Checks home navigation with D-pad key events: each tab opens its screen and BACK returns home.
 * The focus comes back to "TV en direct", so the RIGHT presses are counted from it: one for Films,
 * two for Series and three for Settings. Playing a live channel and going home must stop playback,
 * fill the recents row and show the "last" button. That button must then play the same channel on
 * the live screen. backHome presses BACK until the current screen is HOME.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The home screen's tabs and BACK, the last channel resumed from home, the recents row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class HomeTest {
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

    /** Presses BACK until home shows. */
    private static void backHome(MainActivity activity) throws Exception {
        // The limit of five presses makes a screen that never reaches home fail on the assert
        // below instead of looping forever.
        for (int i = 0; i < 5 && activity.currentScreen != Screen.HOME; i++) {
            Device.key(activity, KeyEvent.KEYCODE_BACK);
            Device.settle(300);
        }
        assertEquals(Screen.HOME, activity.currentScreen);
    }

    @Test
    public void tabsOpenTheirScreensAndTheLastChannelResumesFromHome() throws Exception {
        MainActivity activity = Session.startWithXtream(xtream.baseUrl());
        // No channel has been played yet, so the last-channel button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_home_last).getVisibility());
        // Films, then Series, then Settings, each with BACK to home (the focus comes back to "TV en direct").
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The waits look for a category name that is only on the films list, or only on the series
        // list, because these lists load asynchronously.
        Session.waitFor(() -> Session.screen(activity).contains("[Comédie]"), 8000);
        assertEquals(Screen.CATEGORIES, activity.currentScreen);
        backHome(activity);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> Session.screen(activity).contains("[Policier]"), 8000);
        assertEquals(Screen.CATEGORIES, activity.currentScreen);
        backHome(activity);
        for (int i = 0; i < 3; i++) {
            Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Opening settings needs no list to load, so a short settle is enough here.
        Device.settle(300);
        assertEquals(Screen.SETTINGS, activity.currentScreen);
        backHome(activity);

        // Live: a channel played, then home shows it in the recents row and on the "last" button.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> BrowseActions.row(activity, R.id.category_list3, "Kids TV") != null, 8000);
        BrowseActions.click(activity, R.id.category_list3, "Kids TV");
        Session.waitFor(() -> activity.player != null && activity.player.getCurrentMediaItem() != null, 8000);
        backHome(activity);
        // Going home stops playback, so the player keeps no media item.
        assertEquals(null, activity.player.getCurrentMediaItem());
        Device.settle(300);
        assertEquals("▶ Kids TV", ((TextView) activity.findViewById(R.id.btn_home_last)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_recents_row).getVisibility());
        assertTrue(BrowseActions.row(activity, R.id.rv_home_recents, "Kids TV") != null);

        // The "last" button plays it again on the live screen.
        activity.findViewById(R.id.btn_home_last).requestFocus();
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Session.waitFor(() -> activity.player.getCurrentMediaItem() != null, 8000);
        assertEquals(Screen.LIVE, activity.currentScreen);
        // 301.ts is the link Kids TV played above, so the same channel resumes.
        assertTrue(activity.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/301.ts"));
    }
}
