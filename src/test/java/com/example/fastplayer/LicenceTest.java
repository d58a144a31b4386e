/*
 * Checks the licence screen using only the backend stub, through the Tv helper. An empty key is
 * refused locally with a toast. A key the server refuses leaves the button usable, saves no key
 * and keeps the licence screen. The contact and download buttons each start a VIEW intent on a
 * backend URL, and the contact URL is fetched to check that it answers.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The licence screen's activation (the backend refuses every key), its contact and download pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LicenceTest {
    private StubServer backend;
    private Tv tv;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        tv = new Tv(backend);
    }

    @After
    public void tearDown() {
        // Tv is stopped before the backend it was built on.
        tv.stop();
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void anEmptyKeyIsAskedForAndAnyKeyGetsTheServersRefusal() throws Exception {
        tv.keepSalon();
        MainActivity activity = tv.start();
        // No licence is ever refused at the start (the refusal is unsigned and ignored); the screen
        // is the one the app shows when its licence fails (DeliverableHandler kind 6).
        activity.showLicenseScreen();
        assertEquals(Screen.LICENSE, activity.currentScreen);

        Device.settle(500);
        // Reset so that showedToast below sees only the toasts from this press.
        ShadowToast.reset();
        activity.activateLicenseButton.requestFocus();
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        assertTrue(ShadowToast.showedToast(tv.text(R.string.toast_enter_license)));

        activity.licenseKeyInput.setText("FP-1234-5678");
        activity.activateLicenseButton.requestFocus();
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The refusal needs a round trip to the server, so the test waits for its toast.
        SettingsUi.waitFor(() -> "Clé de licence refusée par le serveur.".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again after a refusal, so another key can be tried.
        assertTrue(activity.activateLicenseButton.isEnabled());
        // A refused key must not be stored under "license_key".
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("license", 0).contains("license_key"));
        assertEquals(Screen.LICENSE, activity.currentScreen);

        tv.click(R.id.btn_contact_reseller);
        Intent contact = tv.started();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(backend.baseUrl() + "/contact.php", contact.getDataString());
        // The contact URL must really be served: the fetch must answer with status 200.
        assertTrue(Tv.browse(contact.getDataString()).startsWith("200 "));
        tv.click(R.id.btn_download_page);
        assertEquals(backend.baseUrl() + "/dl", tv.started().getDataString());
    }
}
