/*
 * Runs the playlist, account, web-sync, device-link and profile flows of a Robolectric-built
 * MainActivity against a stub backend, seeding the app's preferences before each start. Each test
 * writes the saved playlists and active id into FastPlayerPrefs, starts the activity, then drives
 * it with the private click, typeAndOk and waitFor helpers, which act on whatever dialog is in
 * front or else on the activity's window. restart destroys the activity and builds a new one on
 * the same preferences, which is how tests check what persists. Assertions read the app's getters
 * and the stub backend's request log and account data; link tests also run a LinkPeer phone,
 * stopped in a finally block.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.fastplayer.SettingsUi.dialog;
import static com.example.fastplayer.SettingsUi.texts;
import static com.example.fastplayer.Tv.find;
import static com.example.fastplayer.Tv.rows;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.LinkPeer;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The playlist jobs: the manager, the free channels, the account, the web and sync, the device link, the profiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class PlaylistsTest {
    private StubServer backend;
    /**
     * Holds the running activity so tearDown and restart can take it through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The same preferences file the app reads, taken from the application so it can be seeded
     * before any activity exists.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FastPlayerPrefs", 0);

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        // Out of touch mode, requestFocus works on focusable views as with a remote, which the
        // delete steps use on a card.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        // Null when a test ends before start, so only a started activity is destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void playlistManagerSwitchesDeletesBehindThePinAndRenames() throws Exception {
        // pl1 is active; pl2 carries the PIN 1234 used by the delete step.
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""), playlist("pl2", "Sport", "/sport.m3u", "1234"));
        start();
        click(R.id.btn_home_movies);
        // Salon's film list loading shows pl1 is in use before the switch.
        waitFor(() -> screen().contains("1  Le Voyage du Renard"));
        click(R.id.btn_vod_back);
        click(text(R.string.home_btn_playlists));
        assertEquals(Screen.PLAYLISTS, activity.currentScreen);
        // Both cards, the protected label and the free-channels card all appear.
        assertTrue(screen().containsAll(List.of("Salon", "Sport", text(R.string.playlist_card_protected), "Chaînes gratuites")));

        // Switch: the card's menu, "use"; its list loads and Home shows it.
        click("Sport");
        // A normal card's menu has these three rows in order; the free-channels card below has
        // only the first.
        assertEquals(List.of(text(R.string.playlist_use), text(R.string.playlist_edit), text(R.string.playlist_delete)), rows());
        click(text(R.string.playlist_use));
        // Waits for both the fetch of Sport's list and the return to home, since either can come
        // first.
        waitFor(() -> backend.requests.contains("GET /sport.m3u") && activity.currentScreen == Screen.HOME);
        assertEquals("pl2", activity.getActivePlaylistId());
        assertTrue(screen().contains("Sport"));
        // Its films: none of Salon's.
        click(R.id.btn_home_movies);
        Device.settle(500);
        // The settle gives the grid time to fill before an absence is checked.
        assertFalse(screen().contains("1  Le Voyage du Renard"));
        click(R.id.btn_vod_back);
        // The next start loads it again, and it keeps its PIN.
        restart();
        // Two fetches of sport.m3u, one for the switch and one at the new start, show the active
        // id survived the restart.
        assertEquals(2, backend.requests.stream().filter("GET /sport.m3u"::equals).count());

        // Delete the protected (and active) playlist: a wrong PIN, then the right one and the confirmation.
        click(text(R.string.home_btn_playlists));
        // The card is focused so the held key acts on it.
        card("Sport").requestFocus();
        Device.hold(activity);
        Device.settle(200);
        // 0000 does not match 1234, so only the incorrect-PIN toast follows.
        typeAndOk("0000");
        assertEquals(text(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        card("Sport").requestFocus();
        Device.hold(activity);
        Device.settle(200);
        typeAndOk("1234");
        assertTrue(screen().contains(activity.getString(R.string.dlg_delete_playlist_msg, "Sport")));
        click(text(R.string.dlg_delete));
        // Deleting the active playlist makes pl1 active and returns to home.
        waitFor(() -> "pl1".equals(activity.getActivePlaylistId()) && activity.currentScreen == Screen.HOME);
        click(text(R.string.home_btn_playlists));
        assertFalse(screen().contains("Sport"));
        assertEquals(1, activity.loadPlaylists().size());

        // Edit: the form filled with the playlist, a new name, saved.
        click("Salon");
        click(text(R.string.playlist_edit));
        assertEquals(Screen.ADD_PLAYLIST, activity.currentScreen);
        // The edit form holds the stored full link, the backend base URL plus /salon.m3u.
        assertEquals(backend.baseUrl() + "/salon.m3u", activity.m3uUrlInput.getText().toString());
        activity.playlistNameInput.setText("Salon TV");
        click(R.id.m3u_save_button);
        waitFor(() -> activity.currentScreen == Screen.HOME);
        click(text(R.string.home_btn_playlists));
        assertTrue(screen().contains("Salon TV"));
        // Still one playlist: saving an edit replaces the entry rather than adding one.
        assertEquals(1, activity.loadPlaylists().size());
    }

    @Test
    public void freeChannelsAreOfferedServedByTheBackendAndKeptAtTheNextStart() throws Exception {
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""));
        start();
        click(text(R.string.home_btn_playlists));
        // card returns the text view's parent, so the card's other texts and buttons can be
        // checked.
        View free = card("Chaînes gratuites");
        assertTrue(texts(free).contains(text(R.string.playlist_card_free_sub)));
        assertEquals("no edit button", View.GONE, free.findViewById(R.id.btn_playlist_edit).getVisibility());

        click("Chaînes gratuites");
        assertEquals("only 'use'", List.of(text(R.string.playlist_use)), rows());
        click(text(R.string.playlist_use));
        waitFor(() -> backend.requests.contains("GET /free_channels.m3u") && activity.currentScreen == Screen.HOME);
        click(R.id.btn_home_live);
        Device.settle(500);
        assertTrue(screen().containsAll(List.of("Infos", "Musique", "Info 24", "Météo Direct")));

        // The next start loads the free channels again; they are neither saved nor synced.
        restart();
        // Two fetches: one when the list was chosen and one at the new start.
        waitFor(() -> backend.requests.stream().filter("GET /free_channels.m3u"::equals).count() == 2);
        waitFor(() -> backend.requests.contains("POST /fastplayer_license/sync_playlists.php"));
        // The free list stays active under the id builtin_free_channels although loadPlaylists
        // holds only pl1.
        assertEquals("builtin_free_channels", activity.getActivePlaylistId());
        assertEquals(1, activity.loadPlaylists().size());
        // The device's backend account lists only pl1, so the sync left the free channels out.
        assertEquals(List.of("pl1"), new ArrayList<>(backend.account(deviceId()).playlists.keySet()));
    }

    @Test
    public void accountShowsThePlaylistAndRefreshesIt() throws Exception {
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""));
        start();
        assertTrue(screen().contains("Salon"));
        click(R.id.btn_home_account);
        assertTrue(screen().containsAll(List.of(text(R.string.home_account), "Salon")));
        assertEquals(List.of(text(R.string.account_profiles), text(R.string.account_refresh), text(R.string.account_link_devices)), rows());

        click(text(R.string.account_refresh));
        // showedToast searches every toast shown, as this one is followed by the success toast.
        assertTrue(ShadowToast.showedToast(text(R.string.account_refreshing)));
        // The second fetch of salon.m3u is the refresh; the first was at start.
        waitFor(() -> backend.requests.stream().filter("GET /salon.m3u"::equals).count() == 2);
        waitFor(() -> text(R.string.toast_m3u_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Screen.HOME, activity.currentScreen);

        // The playlists screen's refresh button does the same.
        click(text(R.string.home_btn_playlists));
        click(R.id.refresh_account_button);
        // The third fetch comes from the playlists screen's refresh button.
        waitFor(() -> backend.requests.stream().filter("GET /salon.m3u"::equals).count() == 3);
    }

    @Test
    public void webManagerEditsReachTheDeviceThroughTheSync() throws Exception {
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""), playlist("pl2", "Sport", "/sport.m3u", ""));
        start();
        // The sync at start uploads both playlists to the device's account.
        waitFor(() -> backend.requests.contains("POST /fastplayer_license/sync_playlists.php"));
        assertEquals(List.of("pl1", "pl2"), new ArrayList<>(backend.account(deviceId()).playlists.keySet()));

        click(text(R.string.home_btn_playlists));
        click(R.id.manage_web_button);
        // The manage button starts an ACTION_VIEW intent whose data is the manager page.
        Intent page = waitForStartedActivity();
        String url = page.getDataString();
        // With the license password present the link carries a t= token.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/fastplayer_license/manage_playlist.php?t="));
        // The browser: the page lists the device's playlists; the user renames one and deletes the other.
        assertTrue(browse(url, "GET", null).contains("Sport"));
        // Renames pl1, then deletes pl2, by JSON bodies sent straight to the page URL.
        browse(url, "POST", "{\"uid\":\"pl1\",\"name\":\"Salon TV\"}");
        browse(url, "POST", "{\"uid\":\"pl2\",\"delete\":true}");

        restart();
        // The second sync, at the new start, brings the rename and the deletion down to the
        // device.
        waitFor(() -> backend.requests.stream().filter("POST /fastplayer_license/sync_playlists.php"::equals).count() == 2);
        waitFor(() -> activity.loadPlaylists().size() == 1);
        click(text(R.string.home_btn_playlists));
        assertTrue(screen().contains("Salon TV"));
        assertFalse(screen().contains("Sport"));

        // The app's data cleared, the device id kept: a new password, which the backend refuses; the page without a token refuses too.
        RuntimeEnvironment.getApplication().getSharedPreferences("license", 0).edit().remove("password").commit();
        click(R.id.manage_web_button);
        url = waitForStartedActivity().getDataString();
        // Without a token the link is the bare page URL.
        assertEquals(backend.baseUrl() + "/fastplayer_license/manage_playlist.php", url);
        // browse prefixes the status, so the page answered 403.
        assertTrue(browse(url, "GET", null).startsWith("403"));
    }

    @Test
    public void tvLinksThePhoneFoundThroughTheBackendAndTheyExchangePlaylists() throws Exception {
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""));
        LinkPeer phone = new LinkPeer("Téléphone");
        // The phone holds one playlist of its own, Sport.
        phone.add(new JSONObject().put("uid", "x1").put("name", "Sport").put("mode", "M3U").put("m3u_url", backend.baseUrl() + "/sport.m3u"));
        try {
            // The phone keeps announcing itself to the backend, where the TV's device list finds
            // it.
            phone.announceEvery(backend.baseUrl());
            start();
            click(text(R.string.home_btn_playlists));
            click(R.id.link_devices_button);
            click(text(R.string.link_mode_devices));
            waitFor(() -> screen().contains("Téléphone"));

            click("Téléphone");
            waitFor(() -> activity.getString(R.string.link_done, "Téléphone").equals(ShadowToast.getTextOfLatestToast()));
            // A linked device's entry gets two spaces and a ✓ after its name.
            assertTrue(screen().contains("Téléphone  ✓"));
            click("Téléphone  ✓");
            click(activity.getString(R.string.link_get, "Téléphone"));
            waitFor(() -> activity.getString(R.string.link_got, 1).equals(ShadowToast.getTextOfLatestToast()));
            // Getting from the phone adds its one playlist to Salon, two in all.
            assertEquals(2, activity.loadPlaylists().size());
            click("Téléphone  ✓");
            click(activity.getString(R.string.link_send, "Téléphone"));
            waitFor(() -> activity.getString(R.string.link_sent, 1).equals(ShadowToast.getTextOfLatestToast()));
            // Sending adds Salon to the phone's Sport, two there too.
            assertEquals(2, phone.playlists.size());
            // A phone that forgot the TV: asked to link again, then sent to again.
            phone.issued.clear();
            click("Téléphone  ✓");
            click(activity.getString(R.string.link_send, "Téléphone"));
            // The send then asks to link again: nothing is sent (link_sent with 0) and the phone
            // issues again.
            waitFor(() -> activity.getString(R.string.link_sent, 0).equals(ShadowToast.getTextOfLatestToast()) && !phone.issued.isEmpty());

            // Unlinking tells the phone, which forgets the TV.
            click("Téléphone  ✓");
            click(activity.getString(R.string.link_unlink, "Téléphone"));
            // Unlinking empties the phone's issued list, and the entry is listed plainly as
            // Téléphone again.
            waitFor(() -> phone.issued.isEmpty());
            assertTrue(screen().contains("Téléphone"));

            // A phone whose user refuses.
            phone.allow = false;
            click("Téléphone");
            // Only the start of the refusal toast is compared.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text(R.string.link_refused)));
            click(text(R.string.share_link_close));
        } finally {
            phone.stop();
        }
    }

    @Test
    public void phoneLinksToTheTvLinkServerWithItsUsersConsent() throws Exception {
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""));
        LinkPeer phone = new LinkPeer("Téléphone");
        try {
            start();
            click(text(R.string.home_btn_playlists));
            click(R.id.link_devices_button);
            click(text(R.string.link_mode_devices));
            // Waits until the TV has registered with the backend as a link device.
            waitFor(() -> backend.linkDevices.size() == 1);
            JSONArray found = phone.announce(backend.baseUrl());
            // The TV is whichever of the first two entries is not the phone: index 1 if index 0
            // carries the phone's id, else 0.
            JSONObject tv = found.getJSONObject(found.getJSONObject(0).getString("id").equals(phone.id) ? 1 : 0);

            // The phone asks; the TV shows the request and its user allows it.
            String[][] answer = new String[1][];
            Thread ask = new Thread(() -> answer[0] = ask(phone, tv));
            ask.start();
            waitFor(() -> screen().contains(text(R.string.link_ask_title)));
            click(text(R.string.link_allow));
            // Joins with a 10 s limit before reading the status in slot 0.
            ask.join(10000);
            assertEquals("200", answer[0][0]);

            // Slot 1 of a request's result is the body, here the TV's playlists.
            assertTrue(phone.request(tv, "GET", "/playlists", null)[1].contains("Salon"));
            JSONObject foot = new JSONObject().put("uid", "x2").put("name", "Foot").put("mode", "M3U").put("m3u_url", backend.baseUrl() + "/sport.m3u");
            // Posting one playlist answers {"added":1}, and the TV then holds two.
            assertEquals("{\"added\":1}", phone.request(tv, "POST", "/playlists", new JSONArray().put(foot).toString())[1]);
            assertEquals(2, activity.loadPlaylists().size());
            assertEquals("200", phone.request(tv, "POST", "/unlink", "{}")[0]);
            // After /unlink the same phone is refused with 403.
            assertEquals("403", phone.request(tv, "GET", "/playlists", null)[0]);

            // The TV's user refuses the next request.
            ask = new Thread(() -> answer[0] = ask(phone, tv));
            ask.start();
            waitFor(() -> screen().contains(text(R.string.link_ask_title)));
            click(text(R.string.link_deny));
            ask.join(10000);
            // Deny gives the phone 403.
            assertEquals("403", answer[0][0]);
            click(text(R.string.share_link_close));
        } finally {
            phone.stop();
        }
    }

    @Test
    public void profilesAreMadeSwitchedAndDeletedWithTheKidsLabel() throws Exception {
        keepPlaylists("pl1", playlist("pl1", "Salon", "/salon.m3u", ""));
        // Two profiles seeded: main, and k1 flagged kids.
        prefs.edit().putString("pref_profiles", "[{\"id\":\"main\",\"name\":\"Principal\",\"kids\":false},{\"id\":\"k1\",\"name\":\"Léo\",\"kids\":true}]").commit();
        start();
        openProfiles();
        String kids = "Léo  (" + text(R.string.profile_kids_suffix) + ")";
        // Profiles first, the current one ticked and the kids one suffixed, then the three
        // actions.
        assertEquals(List.of("✓ Principal", kids, text(R.string.profile_new), text(R.string.profile_delete), text(R.string.profile_playlists)), rows());

        click(kids);
        assertEquals(activity.getString(R.string.profile_switched, "Léo"), ShadowToast.getTextOfLatestToast());
        assertEquals("k1", activity.getCurrentProfileId());

        // A new profile: a blank name adds nothing; a name adds it and switches to it.
        openProfiles();
        click(text(R.string.profile_new));
        typeAndOk("  ");
        // A name of only spaces adds nothing: still two profiles.
        assertEquals(2, activity.getProfiles().size());
        openProfiles();
        click(text(R.string.profile_new));
        typeAndOk("Invité");
        assertEquals(activity.getString(R.string.profile_switched, "Invité"), ShadowToast.getTextOfLatestToast());
        openProfiles();
        assertTrue(rows().contains("✓ Invité"));

        // Deleting the current profile goes back to the first one.
        click(text(R.string.profile_delete));
        // The delete list offers Léo and Invité but not Principal.
        assertEquals(List.of("Léo", "Invité"), rows());
        click("Invité");
        // Deleting the current profile, Invité, switches to Principal.
        assertEquals(activity.getString(R.string.profile_switched, "Principal"), ShadowToast.getTextOfLatestToast());
        openProfiles();
        // The list is back to the seeded one: Invité gone, Principal ticked.
        assertEquals(List.of("✓ Principal", kids, text(R.string.profile_new), text(R.string.profile_delete), text(R.string.profile_playlists)), rows());
        click(text(R.string.profile_playlists));
        assertEquals(Screen.PLAYLISTS, activity.currentScreen);
    }

    // ---- set-up and the user's actions ----

    private JSONObject playlist(String id, String name, String path, String pin) throws Exception {
        // A playlist in the shape the app stores: M3U mode, its link on the stub backend and empty
        // Xtream fields.
        return new JSONObject().put("id", id).put("name", name).put("mode", "M3U").put("m3uUrl", backend.baseUrl() + path)
                .put("server", "").put("user", "").put("pass", "").put("pin", pin);
    }

    /** The saved playlists, as the app keeps them, and the active one. */
    private void keepPlaylists(String activeId, JSONObject... playlists) {
        // commit writes synchronously, so the seeded data is in place when start builds the
        // activity.
        prefs.edit().putString("pref_playlists", new JSONArray(List.of(playlists)).toString()).putString("pref_active_playlist", activeId).commit();
    }

    /** Starts the app and waits for Home. */
    private void start() throws Exception {
        // setup takes the new activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Home alone is not enough: the loading indicator must also be hidden.
        waitFor(() -> activity.currentScreen == Screen.HOME && activity.loadingProgress.getVisibility() != View.VISIBLE);
    }

    /** The user leaves the app and opens it again. */
    private void restart() throws Exception {
        // Destroys the old activity before a new one is built on the same preferences and backend.
        controller.pause().stop().destroy();
        start();
    }

    private String deviceId() {
        // Empty when no device id has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("license", 0).getString("device_id", "");
    }

    private void openProfiles() throws Exception {
        click(R.id.btn_home_account);
        click(text(R.string.account_profiles));
    }

    private String text(int id) {
        return activity.getString(id);
    }

    /**
     * Polls up to 150 times with a 100 ms settle between, about 15 s, then asserts so a timeout
     * fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Device.settle(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Intent waitForStartedActivity() throws Exception {
        Intent[] started = new Intent[1];
        // Once an intent is caught the first clause short-circuits, so later polls take nothing
        // more from the queue; the array lets the lambda store it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0];
    }

    /**
     * Opens a plain HTTP request and returns the status and body joined by a space, e.g. "403 …";
     * statuses of 400 and above are read from the error stream because getInputStream throws for
     * them.
     */
    private static String browse(String url, String method, String body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return status + " " + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Posts the phone's id, name and a fixed code to /link; any exception becomes {"error",
     * message}, so the thread always sets an answer.
     */
    private static String[] ask(LinkPeer phone, JSONObject tv) {
        try {
            return phone.request(tv, "POST", "/link", new JSONObject().put("id", phone.id).put("name", phone.name).put("code", "4821").toString());
        } catch (Exception e) {
            return new String[]{"error", String.valueOf(e)};
        }
    }

    /**
     * The latest dialog's window when dialog() returns one, else the activity's window.
     */
    private View front() {
        return dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The visible texts of the window in front. */
    private List<String> screen() {
        return texts(front());
    }

    /** The playlist card that shows name. */
    private View card(String name) {
        View view = find(activity.getWindow().getDecorView(), name);
        assertNotNull(name, view);
        return (View) view.getParent();
    }

    /** Clicks the row of the list dialog in front, or the button or card that shows text. */
    private void click(String text) throws Exception {
        Dialog dialog = dialog();
        // A list dialog whose rows include text takes an item click on that row; anything else is
        // looked up as a view in the front window.
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null && rows().contains(text)) {
            ListView list = ((AlertDialog) dialog).getListView();
            int row = rows().indexOf(text);
            // The row index serves as both position and id.
            list.performItemClick(list.getChildAt(row), row, row);
        } else {
            View view = find(front(), text);
            assertNotNull("no \"" + text + "\" in " + screen(), view);
            // Climbs to the nearest clickable ancestor, such as the card holding a label.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        Device.settle(150);
    }

    private void click(int id) throws Exception {
        // Looks in the front window, so an open dialog's button is found rather than the
        // activity's.
        View view = front().findViewById(id);
        assertNotNull(view);
        view.performClick();
        Device.settle(150);
    }

    /** Types into the text field of the dialog in front and presses its OK button. */
    private void typeAndOk(String value) throws Exception {
        AlertDialog dialog = (AlertDialog) dialog();
        List<View> fields = new ArrayList<>();
        collectFields(dialog.getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(150);
    }

    private static void collectFields(View root, List<View> out) {
        if (root instanceof EditText) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectFields(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }
}
