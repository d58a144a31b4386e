/*
 * Drives the settings rows for sharing, problem reports, about and quit through the Tv helper,
 * against a local backend. keepSalon must run before start so the app reaches its home screen with
 * a playlist, and openSettings must run before the rows can be clicked. The single test runs its
 * steps in order, closing each dialog before clicking the next row. It checks what the app sends
 * out: the download address inside the QR image, the intents handed to other apps, and the report
 * the backend receives.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import com.fastplayer.tv.R;

/** Share the app, report a problem, about and quit, from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class SupportTest {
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
    public void shareTheAppReportAProblemAboutAndQuit() throws Exception {
        tv.keepSalon();
        tv.start();
        tv.openSettings();
        // Both the QR code and the shared link must point to this download page on the backend.
        String download = backend.baseUrl() + "/dl";

        // The steps for Downloader and the QR code of the download page; the link sent to another app.
        tv.click(R.id.row_share);
        assertTrue(tv.screen().toString(), tv.screen().containsAll(List.of(tv.text(R.string.share_dialog_title), "2687630", "aftv.news/2687630")));
        // The QR code is read back from the ImageView's bitmap. The ARGB pixels go through
        // RGBLuminanceSource and HybridBinarizer to a black and white image that QRCodeReader
        // decodes, and the decoded text must equal the address exactly.
        Bitmap qr = ((BitmapDrawable) ((ImageView) tv.front().findViewById(R.id.iv_share_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(download, new QRCodeReader().decode(image).getText());
        // The address must also be served, with status 200.
        assertTrue(Tv.browse(download).startsWith("200 "));
        tv.click(tv.text(R.string.share_link_close));
        tv.click(R.id.row_share_link);
        SettingsUi.waitFor(() -> SettingsUi.dialog() != null);
        tv.click("🔗 " + download);
        // The app starts a chooser, and the actual SEND intent travels inside its EXTRA_INTENT.
        Intent chooser = tv.started();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(download, send.getStringExtra(Intent.EXTRA_TEXT));
        tv.click(R.id.row_share_link);
        SettingsUi.waitFor(() -> SettingsUi.dialog() != null);
        tv.click("🖼 Code QR");
        send = tv.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The QR image is shared as a PNG through a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // An empty report is not sent; a message is, and the backend keeps it.
        tv.click(R.id.row_report);
        assertTrue(tv.screen().contains("💬  " + tv.text(R.string.report_problem_title)));
        tv.click(tv.text(R.string.report_problem_send));
        // Sending with an empty field shows the hint as a toast and sends nothing; the count of
        // one message further down confirms this.
        assertEquals(tv.text(R.string.report_problem_hint), ShadowToast.getTextOfLatestToast());
        tv.type("Le son coupe sur la chaîne Ciné Classique");
        tv.click(tv.text(R.string.report_problem_send));
        SettingsUi.waitFor(() -> "Message envoyé, merci !".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the dialog is gone.
        assertNull(SettingsUi.dialog());
        assertEquals(1, backend.supportMessages.size());
        JSONObject report = new JSONObject(backend.supportMessages.get(0));
        assertEquals("Le son coupe sur la chaîne Ciné Classique", report.getString("message"));
        // The report carries the app's version name and code as "name (code)".
        assertEquals("4.94 (305)", report.getString("app"));

        // About, with the server's latest version and the year; then quit.
        tv.click(R.id.row_about);
        SettingsUi.waitFor(() -> tv.screen().contains("Vous avez la dernière version"));
        assertTrue(tv.screen().toString(), tv.screen().containsAll(List.of("Version 4.94 (305)", "© " + Calendar.getInstance().get(Calendar.YEAR) + " FastPlayer TV")));
        tv.click(tv.text(R.string.share_link_close));
        tv.click(R.id.row_quit);
        assertTrue(tv.screen().contains("Quitter FastPlayer ?"));
        tv.click("Quitter");
        assertTrue(tv.activity.isFinishing());
        // Quitting finishes the activity and records in the preferences that the user chose to
        // quit.
        assertTrue(SettingsUi.prefs().getBoolean("pref_quit_by_user", false));
    }
}
