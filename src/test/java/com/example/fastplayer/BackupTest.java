/*
 * Drives the app's settings under Robolectric against a local backend stub to check the two backup
 * flows. Each test gets a fresh StubServer, whose address reaches the app through the
 * fastplayer.server system property; tearDown stops the app and the server and then clears the
 * property. The first test saves under a six-digit code, restores with a short, a wrong and then
 * the right code, and finally runs into the store's limit on wrong tries. The second lets the app
 * save a device backup, wipes the preferences as a reinstall would, and accepts the restore
 * offered at start. A restore ends the process, so exitOn intercepts System.exit and reports
 * whether it was called.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.security.Permission;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

/** The backup under a 6-digit code and its restore, the device backup and its restore offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class BackupTest {
    /**
     * The stub backend; the tests read its backups map directly, where code backups are keyed
     * under code/ and device backups under device/.
     */
    private StubServer backend;
    private Tv tv;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        // Set before the app starts, so its backup requests go to this stub rather than to a real
        // server.
        System.setProperty("fastplayer.server", backend.baseUrl());
        tv = new Tv(backend);
    }

    @After
    public void tearDown() {
        // Teardown undoes setUp in reverse order, app first, then server, then the property.
        tv.stop();
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void backupToACodeThenWrongCodesThenTheRightOneRestoresUntilTooManyTries() throws Exception {
        tv.keepSalon();
        tv.start();
        tv.openSettings();
        tv.click(R.id.row_backup);
        // The backup row opens a two-entry list, save first and restore second.
        assertEquals(List.of(tv.text(R.string.backup_save), tv.text(R.string.backup_restore)), Tv.rows());
        tv.click(tv.text(R.string.backup_save));
        // The working toast shows at once; the code dialog comes only after the server answers,
        // hence the waitFor.
        assertEquals(tv.text(R.string.backup_working), ShadowToast.getTextOfLatestToast());
        SettingsUi.waitFor(() -> SettingsUi.dialog() != null && String.join("", tv.screen()).contains("Votre code de sauvegarde"));
        // Captures exactly six digits between the label and the validity line; \s+ also accepts
        // the newline that joining the screen lines puts between them.
        Matcher shown = Pattern.compile("Votre code de sauvegarde :\\s+(\\d{6})\\s+Valable jusqu'au").matcher(String.join("\n", tv.screen()));
        assertTrue(tv.screen().toString(), shown.find());
        String code = shown.group(1);
        // Exactly one key under code/ shows that one save stored one code backup.
        assertEquals(1, backend.backups.keySet().stream().filter(key -> key.startsWith("code/")).count());
        tv.click("OK");

        // Since then a second playlist was added; a short code and a wrong one restore nothing.
        String withSport = SettingsUi.prefs().getString("pref_playlists", "").replace("]", ",{\"id\":\"pl2\",\"name\":\"Sport\",\"mode\":\"M3U\",\"m3uUrl\":\"" + backend.baseUrl() + "/sport.m3u\"}]");
        SettingsUi.prefs().edit().putString("pref_playlists", withSport).commit();
        // Never equal to the real code: when the real code is 123456, 654321 is used instead.
        String wrong = code.equals("123456") ? "654321" : "123456";
        // The two-digit code gets its toast at once, without a wait, while the six-digit wrong
        // code below needs a waitFor before its toast appears.
        restoreWith("12");
        assertEquals(tv.text(R.string.backup_wrong_code), ShadowToast.getTextOfLatestToast());
        // Clears the short code's toast, so the wait below cannot succeed on that stale toast.
        ShadowToast.reset();
        restoreWith(wrong);
        SettingsUi.waitFor(() -> tv.text(R.string.backup_wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        // Still two playlists, so neither bad code changed the preferences.
        assertEquals(2, tv.activity.loadPlaylists().size());

        // The right code: the confirmation, then the restore, and the app starts again with the saved playlists.
        restoreWith(code);
        SettingsUi.waitFor(() -> tv.screen().contains(tv.text(R.string.backup_confirm)));
        // exitOn blocks the process exit that the restore triggers, and returns true only if
        // System.exit was called.
        assertTrue("the app ended itself", exitOn(() -> tv.click(tv.text(R.string.backup_restore_btn))));
        // Before exiting, the app starts MainActivity again; this reads that relaunch intent.
        Intent relaunch = tv.started();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Stopping and starting again plays the relaunch, so the restored preferences are loaded
        // fresh.
        tv.stop();
        tv.start();
        // Back to the single saved playlist: the Sport entry added after the save is gone.
        assertEquals(1, tv.activity.loadPlaylists().size());
        assertTrue(tv.screen().contains("Salon"));

        // The store refuses a sixth wrong code in ten minutes, and then the right one too.
        tv.openSettings();
        // The earlier six-digit wrong code plus these four make five wrong tries, and each still
        // gets the wrong-code toast; the next try is the sixth.
        for (int i = 0; i < 4; i++) {
            ShadowToast.reset();
            restoreWith(wrong);
            SettingsUi.waitFor(() -> tv.text(R.string.backup_wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        }
        restoreWith(code);
        // The sixth try is refused with backup_too_many even though its code is right.
        SettingsUi.waitFor(() -> tv.text(R.string.backup_too_many).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDeviceBackupIsOfferedBackAfterAReinstall() throws Exception {
        XtreamServer xtream = new XtreamServer();
        try {
            MainActivity first = Session.startWithXtream(xtream.baseUrl());
            // Starting with a playlist is enough for the app to store a device/ backup, with no
            // user action, so the test only waits for it.
            SettingsUi.waitFor(() -> backend.backups.keySet().stream().anyMatch(key -> key.startsWith("device/")));
            String playlists = SettingsUi.prefs().getString("pref_playlists", "");
            assertTrue(playlists.contains("demo123"));
            first.finish();

            // Reinstalled: no playlist, no setting; the device's backup is found and offered.
            SettingsUi.prefs().edit().clear().commit();
            RuntimeEnvironment.getApplication().getSharedPreferences("app_backup_state", 0).edit().clear().commit();
            // The new activity is built by hand and put into tv because tv.start() is not used in
            // this test.
            tv.controller = Robolectric.buildActivity(MainActivity.class).setup();
            tv.activity = tv.controller.get();
            SettingsUi.waitFor(() -> tv.screen().contains(tv.text(R.string.backup_found_device)));
            assertTrue("the app ended itself", exitOn(() -> tv.click(tv.text(R.string.backup_restore_btn))));
            // The restored playlists string equals exactly what the first run saved, including the
            // demo123 entry.
            assertEquals(playlists, SettingsUi.prefs().getString("pref_playlists", ""));
            assertEquals(MainActivity.class.getName(), tv.started().getComponent().getClassName());
        } finally {
            // Stops the Xtream server even when an assertion fails.
            xtream.stop();
        }
    }

    /** Settings, backup, restore: types the code and confirms. */
    private void restoreWith(String code) throws Exception {
        // Each call reopens the backup list from settings, so the helper can run many times in a
        // row.
        tv.click(R.id.row_backup);
        tv.click(tv.text(R.string.backup_restore));
        assertTrue(tv.screen().contains(tv.text(R.string.backup_enter_code)));
        tv.type(code);
        tv.click(tv.text(R.string.backup_restore_btn));
        // A fixed 300 ms wait; a result that needs the server can arrive later, which is why
        // callers still waitFor the toast.
        Device.settle(300);
    }

    /**
     * Like Runnable, but allowed to throw, so helpers that declare Exception can run inside
     * exitOn.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs step where the app's exit (after a restore it ends its process) is stopped; whether it tried. */
    @SuppressWarnings("removal")
    private static boolean exitOn(Step step) throws Exception {
        // Kept so that finally can put it back whatever the step does.
        SecurityManager previous = System.getSecurityManager();
        // A one-element array, because the anonymous class can only capture effectively final
        // locals yet must set the flag.
        boolean[] exited = new boolean[1];
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so only exits are intercepted and ordinary
            // operations go on.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing makes System.exit fail instead of ending the test JVM; when this
                // happens on the test thread, the catch below absorbs it.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            // Lets an exit that is posted after the click happen while the manager is still
            // installed.
            Device.settle(300);
        } catch (SecurityException e) {
            // The exit, stopped.
        } finally {
            System.setSecurityManager(previous);
        }
        // True if an exit was tried, either during the step or during the settle.
        return exited[0];
    }
}
