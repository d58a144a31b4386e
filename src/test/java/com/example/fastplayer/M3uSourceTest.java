/*
 * Drives the app's M3U sources under Robolectric with the remote's keys, on a TV-sized landscape
 * screen, against a local backend and a local M3U host whose recorded requests the tests check.
 * Each test opens the add-playlist form's M3U tab through openM3uForm, then either types a link or
 * picks a file through pick, which answers the app's document request through the Documents
 * provider and an input stream registered for the picked URI. Results are polled with waitFor and
 * read from toasts, stored playlists, categories and the visible view tree, which texts and logos
 * walk through collect.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.fastplayer.models.CategoryItem;
import com.fastplayer.tv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.M3uServer;
import stubs.StubServer;
import unnamed.Screen;

/** An M3U link and an M3U file from the picker, against the M3U host stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class M3uSourceTest {
    /** The phone's documents provider, which names the picked document (content://docs/document/NAME). */
    public static final class Documents extends ContentProvider {
        /**
         * Returning true reports the provider as started, as Android's provider contract expects.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        /**
         * Only query carries data; the other operations answer with no type, no inserted row and
         * zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Plays the phone's storage: a new folder for each test, removed after it, where the file
     * tests write what pick later serves.
     */
    @Rule
    public TemporaryFolder phone = new TemporaryFolder();
    /**
     * Both servers are created afresh in setUp and stopped in tearDown, so no request log carries
     * over between tests.
     */
    private StubServer backend;
    private M3uServer host;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        host = new M3uServer();
        // The app's backend address is set before any activity is built, which each test does only
        // after setUp.
        System.setProperty("fastplayer.server", backend.baseUrl());
        // Out of touch mode views take focus as on a TV, which the key presses and the findFocus
        // checks rely on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Registers Documents under the authority docs, the one pick puts in its URIs.
        Robolectric.setupContentProvider(Documents.class, "docs");
    }

    @After
    public void tearDown() {
        backend.stop();
        host.stop();
        // Cleared so a later test class does not inherit this backend's address.
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void anM3uLinkGivesItsGroupsAsCategoriesWithTheirLogos() throws Exception {
        MainActivity activity = openM3uForm();
        type(activity, R.id.playlist_name_input, "Ma TV");
        type(activity, R.id.m3u_url_input, host.url("tv.m3u"));
        // Saving uses the remote only: DOWN leaves the URL field and CENTER presses what then has
        // focus; the test passes only if that reaches HOME.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> activity.currentScreen == Screen.HOME, 5000);
        assertEquals("Playlist M3U chargée", ShadowToast.getTextOfLatestToast());
        assertEquals("Ma TV", activity.loadPlaylists().get(0).getName());
        // The host's log must hold the entry for /tv.m3u with VLC/3.0.18 after the path.
        assertTrue(host.requests.contains("/tv.m3u VLC/3.0.18"));

        // Groups sort as the code's parser sorts them: films and series groups apart from live.
        List<String> sorted = new ArrayList<>();
        // Each category becomes name=type, e.g. Infos=LIVE, so order and types are compared in one
        // string.
        for (CategoryItem c : activity.allCategories) {
            sorted.add(c.getName() + "=" + c.getType());
        }
        assertEquals("[Infos=LIVE, Sport=LIVE, Films Action=MOVIE, Series TV=SERIES]", sorted.toString());

        // TV en direct: the live groups, their channels, and each channel's logo from the host.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Euronews appearing marks the channel list as loaded before it is read.
        waitFor(() -> texts(activity).contains("Euronews"), 3000);
        List<String> live = texts(activity);
        assertTrue(live.toString(), live.contains("Infos") && live.contains("Sport") && live.contains("France Info"));
        // A title that must not appear among the live screen's visible texts.
        assertFalse(live.contains("Le Convoi"));
        // Logos load asynchronously, so this polls until exactly one visible image shows each of
        // the two colours.
        waitFor(() -> logos(activity, Color.rgb(20, 60, 200)) == 1 && logos(activity, Color.rgb(20, 160, 60)) == 1, 5000);
        assertTrue(host.requests.contains("/logos/info.png VLC/3.0.18"));
    }

    @Test
    public void aBusyHostIsAskedAgain() throws Exception {
        MainActivity activity = openM3uForm();
        type(activity, R.id.m3u_url_input, host.url("busy.m3u"));
        activity.findViewById(R.id.m3u_save_button).performClick();
        waitFor(() -> activity.currentScreen == Screen.HOME, 6000);
        // The filter keeps the space after the path so only requests for exactly /busy.m3u count;
        // two of them mean one repeat.
        assertEquals(2, host.requests.stream().filter(r -> r.startsWith("/busy.m3u ")).count());
        assertEquals(1, activity.loadPlaylists().size());
    }

    @Test
    public void anEmptyPlaylistIsNotKept() throws Exception {
        MainActivity activity = openM3uForm();
        type(activity, R.id.m3u_url_input, host.url("empty.m3u"));
        activity.findViewById(R.id.m3u_save_button).performClick();
        waitFor(() -> "La playlist M3U est vide : playlist non enregistrée".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The form stays open and nothing is stored once the empty-list toast shows.
        assertEquals(Screen.ADD_PLAYLIST, activity.currentScreen);
        assertTrue(activity.loadPlaylists().isEmpty());
    }

    @Test
    public void anM3uFileFromThePickerFillsTheFormAndLoads() throws Exception {
        // Copies the host's tv.m3u into the phone folder, so the picked file has the same content
        // as the link test and again yields 4 categories.
        try (InputStream in = new URL(host.url("tv.m3u")).openStream()) {
            Files.write(new File(phone.getRoot(), "Ma liste.m3u").toPath(), in.readAllBytes());
        }
        MainActivity activity = openM3uForm();
        pick(activity, "Ma liste.m3u");
        waitFor(() -> "Fichier chargé. Appuyez sur Enregistrer.".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("Ma liste", text(activity, R.id.playlist_name_input));
        assertTrue(text(activity, R.id.m3u_url_input).matches("file://.*/m3u/Ma liste\\.m3u"));
        // Focus on the save button is what lets the single CENTER below save.
        assertEquals(R.id.m3u_save_button, activity.getWindow().getDecorView().findFocus().getId());

        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> activity.currentScreen == Screen.HOME, 5000);
        assertEquals("Playlist M3U chargée", ShadowToast.getTextOfLatestToast());
        assertEquals("Ma liste", activity.loadPlaylists().get(0).getName());
        assertEquals(4, activity.allCategories.size());
    }

    @Test
    public void aFileThatIsNoPlaylistIsRefused() throws Exception {
        // A PNG copied under the name photo.png must be refused, leaving the URL field empty.
        Files.copy(new File("stubs/data/m3u/logos/info.png").toPath(), new File(phone.getRoot(), "photo.png").toPath());
        MainActivity activity = openM3uForm();
        pick(activity, "photo.png");
        waitFor(() -> "Fichier illisible".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("", text(activity, R.id.m3u_url_input));
    }

    /** Starts the app, says no to the restore offer and opens the form's M3U tab, with the remote. */
    private static MainActivity openM3uForm() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the restore offer, which opens on start; DOWN, DOWN, CENTER then dismisses it,
        // and RIGHT, CENTER moves from the first tab to the M3U tab and opens it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m3u_panel).getVisibility());
        return activity;
    }

    /** Selects a field and types into it, the cursor ending after the text. */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus first, so key navigation afterwards starts from this field; the selection puts the
        // cursor where typing would leave it.
        field.requestFocus();
        field.setText(text);
        field.setSelection(text.length());
    }

    /** Presses "choose a file" and hands back the document the user picks, as the system picker does. */
    private void pick(MainActivity activity, String name) throws Exception {
        activity.findViewById(R.id.m3u_file_button).performClick();
        // The click must have asked for a result with ACTION_OPEN_DOCUMENT, or the test fails
        // here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        // appendPath encodes the name, so a name with a space like Ma liste.m3u still forms one
        // path segment.
        Uri document = new Uri.Builder().scheme("content").authority("docs").appendPath("document").appendPath(name).build();
        // Its bytes, as the provider would give them (Robolectric's file descriptors do not close on Java 17).
        File file = new File(phone.getRoot(), name);
        // Each read opens the file anew; the checked FileNotFoundException is rethrown unchecked
        // because the supplier may not throw it.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(document, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Delivers RESULT_OK with the document URI as data, the way the system picker answers.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(document));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws Exception {
        // The condition is tested before each pause, so a condition already true returns at once;
        // on timeout the failure shows the last toast.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            // Runs the app's pending work for 100 ms between checks.
            Device.settle(100);
        }
    }

    /** The visible texts of the screen. */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Texts come trimmed and only from shown views, in tree order.
        collect(activity.getWindow().getDecorView(), out, null);
        return out;
    }

    /** How many visible images show a picture of one colour (the host's logos are plain squares). */
    private static int logos(Activity activity, int color) {
        List<View> images = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, images);
        int count = 0;
        for (View view : images) {
            Drawable picture = ((ImageView) view).getDrawable();
            if (picture instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
                // Samples the centre pixel only: a 40 by 40 bitmap is read at (20, 20), and it
                // counts when it equals the colour exactly; non-bitmap drawables never count.
                count += bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == color ? 1 : 0;
            }
        }
        return count;
    }

    private static void collect(View view, List<String> texts, List<View> images) {
        // A view that is not shown is skipped with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Either list may be null, so one walk collects only texts or only images.
        if (texts != null && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (images != null && view instanceof ImageView) {
            images.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, images);
            }
        }
    }
}
