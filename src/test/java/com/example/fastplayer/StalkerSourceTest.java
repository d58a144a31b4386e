/*
 * Adds a Stalker source from the account form. setUp starts the app against a backend stub,
 * declines the backup offer with remote keys and opens the STALKER tab. Each test then types a
 * portal address and a MAC through connect. One test checks that the MAC reaches the portal stub
 * in upper-case colon form, that the home screen leads to the channels by genre, and that the
 * saved playlist holds both portal and MAC. The other checks that a missing field is refused
 * without any portal request, and that an unknown MAC saves nothing.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.Device;
import stubs.StalkerServer;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** A Stalker portal with a MAC added from the form's STALKER tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class StalkerSourceTest {
    private StubServer backend;
    private StalkerServer portal;
    /**
     * Built in setUp and shared by connect and both tests.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        portal = new StalkerServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "Non merci" on the backup offer once it shows, then the STALKER tab.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Device.settle(100);
        }
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(300);
        // Two right presses and OK pick the STALKER tab; the assert makes every test start with
        // that panel visible.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stalker_panel).getVisibility());
    }

    @After
    public void tearDown() {
        portal.stop();
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    /** Types the portal and the MAC as the remote's keyboard would, presses Connect and waits for the toast. */
    private void connect(String portalUrl, String mac) throws Exception {
        ((EditText) activity.findViewById(R.id.portal_url_input)).setText(portalUrl);
        ((EditText) activity.findViewById(R.id.mac_address_input)).setText(mac);
        // Counts toasts instead of comparing text, so a toast that repeats the previous one, as
        // the second refusal below does, still ends the wait.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.stalker_save_button).performClick();
        // Waits up to 100 × 100 ms and does not fail on timeout, leaving the caller's assertions
        // to report it.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Device.settle(100);
        }
    }

    /**
     * Collects shown TextViews in tree order, keeping empty texts, unlike SettingsUi.texts.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aKnownMacShowsItsChannels() throws Exception {
        connect(portal.portalUrl(), "00-1a-79-12-34-56");
        // The MAC typed as 00-1a-79-12-34-56 reaches the portal as 00:1A:79:12:34:56, with dashes
        // turned into colons and letters into upper case, in exactly one request.
        assertEquals(List.of("00:1A:79:12:34:56"), portal.requests);
        assertEquals(Screen.HOME, activity.currentScreen);
        assertEquals(activity.getString(R.string.toast_m3u_ok), ShadowToast.getTextOfLatestToast());
        // OK on "TV en direct": the channels of the device's plan, by genre.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(500);
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("Généraliste", "Info", "TF1", "France 2", "France 3", "Franceinfo")));
        // The device's plan limits which channels appear, so a channel outside it must not show.
        assertFalse("Euronews is not in the basic plan", shown.contains("Euronews"));
        assertEquals(1, activity.loadPlaylists().size());
        // The saved source keeps portal and MAC in one string: stalker:, then the portal URL, a
        // bar, and the normalized MAC.
        assertEquals("stalker:" + portal.portalUrl() + "|00:1A:79:12:34:56", activity.loadPlaylists().get(0).getM3uUrl());
    }

    @Test
    public void aMissingPortalOrMacOrAnUnknownMacIsRefused() throws Exception {
        // The same message is expected for either missing field.
        String required = "Adresse du portail (http://...) et MAC (00:1A:79:AA:BB:CC) requises";
        connect(portal.portalUrl(), "");
        assertEquals(required, ShadowToast.getTextOfLatestToast());
        connect("", "00:1A:79:AA:BB:CC");
        assertEquals(required, ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request to the portal.
        assertTrue(portal.requests.isEmpty());

        connect(portal.portalUrl(), "00:1A:79:00:00:99");
        // A well-formed but unknown MAC is sent once and then refused.
        assertEquals(List.of("00:1A:79:00:00:99"), portal.requests);
        assertEquals(activity.getString(R.string.toast_reason_not_saved, activity.getString(R.string.toast_m3u_failed_read)),
                ShadowToast.getTextOfLatestToast());
        // Nothing is saved after the refusal.
        assertTrue(activity.loadPlaylists().isEmpty());
    }
}
