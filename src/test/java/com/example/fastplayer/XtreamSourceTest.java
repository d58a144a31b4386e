/*
 * Tests adding an Xtream account through the add-playlist form, driving the activity with D-pad
 * keys as a remote would. setUp starts an activity with no saved playlist, waits for the backup
 * offer, then presses keys to pass it and to reach the form's Xtream tab. The keys depend on the
 * focus order of those screens. Each test then fills the form with addAccount. A good login must
 * reach home with the account's categories. A refused, empty or unreachable account must end in a
 * dialog, with no playlist saved.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

import stubs.Device;
import stubs.StubServer;
import stubs.XtreamServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** Adding an Xtream Codes account from the add-playlist form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class XtreamSourceTest {
    private StubServer backend;
    private XtreamServer xtream;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        xtream = new XtreamServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer to restore a backup, shown a moment after the start: "Non merci".
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); ) {
            Device.settle(200);
        }
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        // OK on the form's Xtream tab.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @After
    public void tearDown() {
        backend.stop();
        xtream.stop();
        System.clearProperty("fastplayer.server");
    }

    /** Types the account into the Xtream tab of the form and presses its save button. */
    private void addAccount(String server, String user, String pass) {
        ((EditText) activity.findViewById(R.id.server_input)).setText(server);
        ((EditText) activity.findViewById(R.id.username_input)).setText(user);
        ((EditText) activity.findViewById(R.id.password_input)).setText(pass);
        // setText does not move focus, so the save button is focused first and then pressed with
        // the center key.
        activity.findViewById(R.id.xtream_save_button).requestFocus();
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Waits for a dialog, gives its title and message and closes it with OK. */
    private String dialog() throws Exception {
        // Polls every 200 ms for up to 12 s for a showing dialog with an appcompat title. It
        // returns "title\nmessage" after the center key has closed the dialog, and the assert
        // checks that it really closed. It throws if no such dialog appears in time.
        for (long end = System.currentTimeMillis() + 12000; System.currentTimeMillis() < end; ) {
            Device.settle(200);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (title != null && dialog.isShowing()) {
                String text = title.getText() + "\n" + ((TextView) dialog.findViewById(android.R.id.message)).getText();
                Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
                Device.settle(200);
                assertFalse(dialog.isShowing());
                return text;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Writes the text of each shown TextView, EditText included, as "[text]". ViewGroups are
        // walked in child order.
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aGoodLoginOpensHomeWithTheAccountsCategories() throws Exception {
        addAccount(xtream.baseUrl(), "demo", "demo123");
        // Login and the category loads are asynchronous; the test polls for up to 8 s for the home
        // screen.
        for (long end = System.currentTimeMillis() + 8000; activity.currentScreen != Screen.HOME && System.currentTimeMillis() < end; ) {
            Device.settle(200);
        }
        assertEquals(Screen.HOME, activity.currentScreen);
        assertEquals(activity.getString(R.string.toast_xtream_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.loadPlaylists().size());
        // Saving the account also fetched its series categories.
        assertTrue(xtream.requests.contains("/player_api.php?username=demo&password=demo123&action=get_series_categories"));
        // OK on "TV en direct": the account's live categories.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(500);
        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        // Each live category must appear as a whole bracketed text, so a category name that is
        // only part of a longer label does not count.
        for (String category : new String[] {"Infos", "Sport", "Jeunesse"}) {
            assertTrue(screen.toString(), screen.toString().contains("[" + category + "]"));
        }
    }

    @Test
    public void aRefusedUnreachableOrEmptyAccountIsNotKept() throws Exception {
        addAccount(xtream.baseUrl(), "demo", "wrong");
        // A wrong password gives the refused dialog, and the account is not kept.
        assertTrue(dialog().startsWith(activity.getString(R.string.auth_refused_title)));
        assertEquals(0, activity.loadPlaylists().size());

        addAccount(xtream.baseUrl(), "vide", "vide123");
        String text = dialog();
        assertTrue(text, text.startsWith(activity.getString(R.string.no_categories_title)));
        // The "vide" account logs in but has no categories. The dialog's message must end with the
        // not-saved line.
        assertTrue(text, text.endsWith(activity.getString(R.string.playlist_not_saved)));
        assertEquals(0, activity.loadPlaylists().size());

        // The address is kept before the server stops, so the third attempt reaches a port where
        // nothing answers and gets the connection-failed dialog.
        String address = xtream.baseUrl();
        xtream.stop();
        addAccount(address, "demo", "demo123");
        assertTrue(dialog().startsWith(activity.getString(R.string.connect_failed_title)));
        assertEquals(0, activity.loadPlaylists().size());
    }
}
