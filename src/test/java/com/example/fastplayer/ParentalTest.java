/*
 * Drives the parental controls under Robolectric through settings dialogs, with a PIN stored in
 * shared preferences. Each test builds the activity through start, which waits for HOME with
 * loading done, and reaches parental options through menu, which opens the parental row, picks an
 * option and types the PIN read back from preferences. The first test sets and changes the PIN,
 * adds a keyword and locks a category and a channel, then checks the live screen asks the PIN for
 * them. The second presets a PIN and locks settings, a home button and the whole app, shows the
 * adult category across a restart, then removes the PIN.
 */
package com.example.fastplayer;

import static com.example.fastplayer.SettingsUi.button;
import static com.example.fastplayer.SettingsUi.click;
import static com.example.fastplayer.SettingsUi.dialog;
import static com.example.fastplayer.SettingsUi.fields;
import static com.example.fastplayer.SettingsUi.pick;
import static com.example.fastplayer.SettingsUi.prefs;
import static com.example.fastplayer.SettingsUi.rows;
import static com.example.fastplayer.SettingsUi.texts;
import static com.example.fastplayer.SettingsUi.typeAndOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The parental PIN (set, change, wrong PIN, remove), keywords, locked categories and channels, lock app, settings and buttons, hide adult. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ParentalTest {
    /**
     * The controller is kept so tearDown and the restart in the second test can take the activity
     * through pause, stop and destroy.
     */
    private StubServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Prepared before any activity is built, so start can wait for HOME with the family
        // playlist's data.
        SettingsUi.keepFamilyPlaylist(backend.baseUrl());
    }

    @After
    public void tearDown() {
        // Null when a test failed before start, in which case there is no activity to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void pinIsSetChangedAndGuardsKeywordsCategoriesAndChannels() throws Exception {
        start();
        click(activity, R.id.btn_home_settings);
        assertEquals(Screen.SETTINGS, activity.currentScreen);

        // No PIN yet: the parental row asks a new one, twice.
        click(activity, R.id.row_parental);
        // A new PIN is typed twice, once to set it and once to confirm it.
        typeAndOk("1234", "1234");
        assertEquals(text(R.string.parental_lock_enabled_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs().getString("pref_parental_pin", ""));
        assertEquals(text(R.string.status_enabled), ((TextView) activity.findViewById(R.id.hint_text2)).getText().toString());

        // The menu; changing the PIN asks the current one: a wrong one is refused.
        click(activity, R.id.row_parental);
        // With a PIN set, the parental menu lists 9 rows.
        assertEquals(9, rows().size());
        pick(text(R.string.parental_lock_change_option));
        // Only the current PIN is typed here; 0000 is wrong, so the stored PIN stays 1234.
        typeAndOk("0000");
        assertEquals(text(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs().getString("pref_parental_pin", ""));
        click(activity, R.id.row_parental);
        pick(text(R.string.parental_lock_change_option));
        typeAndOk("1234");
        // The current PIN first, then the new one twice.
        typeAndOk("5678", "5678");
        assertEquals(text(R.string.parental_lock_pin_changed_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("5678", prefs().getString("pref_parental_pin", ""));

        // Keywords: the default list, one word added.
        menu(R.string.parental_lock_edit_keywords_option);
        // The keyword field opens on the default list; SEXY is then appended, which later locks
        // the category Club Sexy.
        assertEquals("ADULT,XXX,+18", fields().get(0).getText().toString());
        typeAndOk("ADULT,XXX,+18,SEXY");

        // Lock a live category: the type, then the checklist.
        menu(R.string.parental_pick_option);
        pick(text(R.string.hide_cats_live));
        pick("Infos");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, activity.getLockedCategories().size());

        // Lock a channel: its category, then its channels.
        menu(R.string.lock_channels_option);
        pick("Sport");
        // The channels of Sport load asynchronously, so the dialog is polled until Canal+ Sport is
        // listed.
        waitFor(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("Sport") && rows().contains("Canal+ Sport"));
        pick("Canal+ Sport");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.hide_cats_saved_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getLockedStreamIds().size());

        // On the live screen: the locked, adult and keyword categories ask the PIN; so does the locked channel.
        activity.handleBack();
        click(activity, R.id.btn_home_live);
        waitFor(() -> activity.currentScreen == Screen.LIVE && SettingsUi.find(activity.getWindow().getDecorView(), "Club Sexy") != null);
        // Each of these categories, locked by list, adult content or keyword, must show a dialog
        // holding the parental option's text; the negative button closes it without a PIN.
        for (String locked : List.of("Infos", "XXX Adultes", "Club Sexy")) {
            click(activity, locked);
            assertTrue(locked, dialog() != null && texts(dialog().getWindow().getDecorView()).contains(text(R.string.parental_pick_option)));
            button(AlertDialog.BUTTON_NEGATIVE);
        }
        click(activity, "Sport");
        waitFor(() -> SettingsUi.find(activity.getWindow().getDecorView(), "Canal+ Sport") != null);
        click(activity, "Canal+ Sport");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Code PIN"));
        typeAndOk("5678");
        // The right PIN lets the locked channel play; its media URI must end with
        // /famille/canalsport.ts.
        waitFor(() -> playing().endsWith("/famille/canalsport.ts"));
    }

    @Test
    public void lockAppSettingsButtonsHideAdultAndRemoveThePin() throws Exception {
        // The PIN is stored before start, so the menu's options ask for it without a setup step.
        prefs().edit().putString("pref_parental_pin", "1234").commit();
        start();
        click(activity, R.id.btn_home_settings);

        // Lock the settings: they open again only with the PIN.
        menu(R.string.lock_settings_option);
        assertTrue(prefs().getBoolean("pref_lock_settings", false));
        activity.handleBack();
        assertEquals(Screen.HOME, activity.currentScreen);
        click(activity, R.id.btn_home_settings);
        // With settings locked, the click leaves the screen on HOME until the PIN is typed.
        assertEquals(Screen.HOME, activity.currentScreen);
        typeAndOk("1234");
        assertEquals(Screen.SETTINGS, activity.currentScreen);

        // Lock the Films button.
        menu(R.string.lock_buttons_option);
        pick(text(R.string.tab_movies));
        button(AlertDialog.BUTTON_POSITIVE);
        // Locking the Films button stores the single key movies.
        assertEquals(Set.of("movies"), prefs().getStringSet("pref_lock_buttons", null));

        // Show the adult category.
        menu(R.string.hide_adult_option);
        assertEquals(text(R.string.lock_off_toast), ShadowToast.getTextOfLatestToast());
        // The option turns adult hiding off, as the off toast and the stored false show.
        assertFalse(prefs().getBoolean("pref_hide_adult", true));

        // Lock the app.
        menu(R.string.lock_app_option);
        assertTrue(prefs().getBoolean("pref_lock_app", false));

        // At the next start the app asks the PIN; a wrong one keeps it locked.
        controller.pause().stop().destroy();
        start();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(text(R.string.parental_lock_enter_current)));
        typeAndOk("9999");
        assertEquals(text(R.string.pin_incorrect), ShadowToast.getTextOfLatestToast());
        // A wrong PIN keeps the lock dialog open; the right one closes it.
        assertTrue(dialog() != null);
        typeAndOk("1234");
        assertNull(dialog());

        // Films asks the PIN; the adult category opens without it.
        click(activity, R.id.btn_home_movies);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(text(R.string.parental_lock_enter_current)));
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Screen.HOME, activity.currentScreen);
        click(activity, R.id.btn_home_live);
        waitFor(() -> activity.currentScreen == Screen.LIVE && SettingsUi.find(activity.getWindow().getDecorView(), "XXX Adultes") != null);
        click(activity, "XXX Adultes");
        // Adult hiding is off, so the adult category opens with no dialog and its channels load.
        assertNull(dialog());
        waitFor(() -> SettingsUi.find(activity.getWindow().getDecorView(), "Nuit Rose") != null);

        // Remove the PIN: everything opens without it.
        activity.handleBack();
        activity.showScreen(Screen.HOME);
        click(activity, R.id.btn_home_settings);
        typeAndOk("1234");
        menu(R.string.parental_lock_disable_option);
        assertEquals(text(R.string.parental_lock_disabled_toast), ShadowToast.getTextOfLatestToast());
        // Removing the PIN stores an empty string, after which settings open with no PIN prompt.
        assertEquals("", prefs().getString("pref_parental_pin", ""));
        assertEquals(text(R.string.status_disabled_m), ((TextView) activity.findViewById(R.id.hint_text2)).getText().toString());
        activity.handleBack();
        click(activity, R.id.btn_home_settings);
        assertEquals(Screen.SETTINGS, activity.currentScreen);
    }

    /** Opens the parental menu, picks a row and gives the current PIN. */
    private void menu(int option) throws Exception {
        click(activity, R.id.row_parental);
        pick(text(option));
        // Types whatever PIN is stored at that moment, so callers need not track PIN changes.
        typeAndOk(prefs().getString("pref_parental_pin", ""));
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // HOME alone is not enough: the loading indicator must also be hidden before tests click.
        waitFor(() -> activity.currentScreen == Screen.HOME && activity.loadingProgress.getVisibility() != View.VISIBLE);
    }

    private String playing() {
        // An empty string when no player or no current item exists, so endsWith checks simply stay
        // false while polling.
        return activity.player == null || activity.player.getCurrentMediaItem() == null ? ""
                : String.valueOf(activity.player.getCurrentMediaItem().localConfiguration.uri);
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        SettingsUi.waitFor(condition);
    }
}
