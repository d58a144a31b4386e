/*
 * Checks the update row of the settings against the backend's published release. The first click,
 * before anything newer is published, must end in a toast naming the current version, with no
 * dialog. Once publish has set a higher version, the same click opens a dialog with the new
 * version, its size and two choices. "Update now" starts a VIEW intent to the backend's download
 * page, and that page is fetched to check that it names the new version. setUp and tearDown create
 * and stop the Tv helper and the backend around each test.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import com.fastplayer.tv.R;

/** The update check from the settings, with no newer release and then with one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class UpdateTest {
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
        tv.stop();
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void upToDateThenTheNewReleaseIsOfferedAndOpensItsDownloadPage() throws Exception {
        tv.keepSalon();
        tv.start();
        tv.openSettings();
        tv.click(R.id.row_update);
        SettingsUi.waitFor(() -> "Vous avez déjà la dernière version (v4.94)".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SettingsUi.dialog());

        // Code 306 is above the running 305. The size "25" appears in the dialog as "Taille : 25
        // Mo".
        backend.publish(306, "4.95", "25");
        tv.click(R.id.row_update);
        SettingsUi.waitFor(() -> SettingsUi.dialog() != null);
        assertTrue(tv.screen().toString(), tv.screen().containsAll(List.of(tv.activity.getString(R.string.update_available_title, "4.95"),
                tv.activity.getString(R.string.update_available_message, "Taille : 25 Mo"))));
        // The dialog's list holds exactly these two rows, in this order.
        assertEquals(List.of(tv.text(R.string.update_now), tv.text(R.string.update_later)), Tv.rows());
        tv.click(tv.text(R.string.update_now));
        Intent download = tv.started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.baseUrl() + "/dl", download.getDataString());
        String page = Tv.browse(download.getDataString());
        assertTrue(page, page.startsWith("200 ") && page.contains("FastPlayer TV 4.95"));
    }
}
