/*
 * Checks the app's first screen under Robolectric on a TV-sized landscape screen, out of touch
 * mode and against a local backend: the add-playlist form with the restore offer in front,
 * dismissing it with the remote, moving between the form's tabs, and BACK leaving the app.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.Device;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class MainActivityTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        // Without touch mode, views take focus as with a remote, which the findFocus checks need.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void startsOnTheAddPlaylistFormAndTheRemoteMovesThroughIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 8 s for the offer to show; if it never does, the assertions below fail.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); ) {
            Device.settle(200);
        }
        // With no source yet: the add-playlist form, and the offer to restore a backup in front.
        assertEquals(Screen.ADD_PLAYLIST, activity.currentScreen);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());

        // Two DOWNs reach the offer's third choice, which CENTER presses.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(300);
        assertFalse("OK on 'Non merci' closes the offer", offer.isShowing());

        View form = activity.getWindow().getDecorView();
        assertEquals("the focus goes back to the form's first tab", R.id.tab_xtream, form.findFocus().getId());
        // RIGHT moves focus from the Xtream tab to the M3U tab without opening it; CENTER then
        // opens it.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.tab_m3u, form.findFocus().getId());
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m3u_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.xtream_panel).getVisibility());

        // BACK on the form with no playlist kept leaves the app.
        Device.key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
