/*
 * Helpers that work the app's settings screens and dialogs from a test by walking view trees
 * depth-first. dialog() picks the front-most showing dialog, and front() falls back to the
 * activity window when none shows. The readers (texts, rows, fields) and the clickers (click,
 * pick, button, typeAndOk) act on those windows, and each clicker ends with Device.settle(200) so
 * the app handles the click before the next step. rows, pick, fields, typeAndOk and button need a
 * dialog to be showing. keepFamilyPlaylist writes preferences, so it has to run before the
 * activity is built.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Device;

/** The remote on the settings screens of ParentalTest, AppearanceTest and SportsTest: dialogs, rows, fields. */
final class SettingsUi {
    /**
     * Static helpers only; no instances.
     */
    private SettingsUi() {
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, and the file name matches the one the tests read back
     * through the activity.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FastPlayerPrefs", 0);
    }

    /** The backend's famille.m3u as the saved and active playlist. */
    static void keepFamilyPlaylist(String backendUrl) throws Exception {
        // One M3U-mode playlist with empty server, user, pass and pin; its id "fam" must equal the
        // value stored as pref_active_playlist below.
        JSONObject playlist = new JSONObject().put("id", "fam").put("name", "Famille").put("mode", "M3U")
                .put("m3uUrl", backendUrl + "/famille.m3u").put("server", "").put("user", "").put("pass", "").put("pin", "");
        // commit() writes synchronously, so the values are in place before the caller builds the
        // activity; the one-element array replaces any list saved before.
        prefs().edit().putString("pref_playlists", new JSONArray().put(playlist).toString()).putString("pref_active_playlist", "fam").commit();
    }

    /** Lets the app work until the condition holds (a condition that throws does not), or fails telling what shows. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        try {
            // A condition that throws counts as not yet met, so a check like rows() (which fails
            // its assertNotNull without a list) or dialog().getWindow() (null while no dialog
            // shows) can be polled directly for up to 15000 ms.
            Session.waitFor(() -> {
                try {
                    return condition.getAsBoolean();
                } catch (RuntimeException | AssertionError e) {
                    return false;
                }
            }, 15000);
        } catch (AssertionError e) {
            // On timeout the message adds the latest toast and the texts of the dialog in front,
            // or null when none shows, so the failure tells what the app was showing.
            throw new AssertionError(e.getMessage() + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; dialog: " + (dialog() == null ? null : texts(dialog().getWindow().getDecorView())));
        }
    }

    /** The dialog in front, or null. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the last entry back and returns the first still showing, so
        // when a dialog on top is dismissed the one beneath becomes the answer; null when none is
        // showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    static View front(MainActivity activity) {
        Dialog dialog = dialog();
        // Clicks and lookups by id or text go to this window, so the activity's views are out of
        // reach while any dialog shows.
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The visible texts of the window in front. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews with non-empty text are kept, and the result is in depth-first tree
        // order.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static ListView list(View root) {
        // The first shown ListView in depth-first order, or null when there is none.
        if (root instanceof ListView && root.isShown()) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the list in the dialog in front. */
    static List<String> rows() {
        // Reads the rows from the adapter rather than from the child views, so rows scrolled out
        // of sight are included; each item becomes text through String.valueOf.
        ListView list = list(dialog().getWindow().getDecorView());
        assertNotNull("no list in the dialog", list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return out;
    }

    /** Clicks the first row of the dialog's list that contains text. */
    static void pick(String text) throws Exception {
        // Matching is by substring and the first matching row wins, so pick("TUN") clicks the
        // first row whose text contains TUN.
        ListView list = list(dialog().getWindow().getDecorView());
        List<String> rows = rows();
        for (int row = 0; row < rows.size(); row++) {
            if (rows.get(row).contains(text)) {
                // The view passed is the on-screen child for that adapter position: for row 5 with
                // first visible position 3 it is child 2.
                list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
                Device.settle(200);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + rows);
    }

    /** Clicks the view with this id in the window in front. */
    static void click(MainActivity activity, int id) throws Exception {
        // Looks only in the window that front() chooses.
        View view = front(activity).findViewById(id);
        assertNotNull("not in front: " + texts(front(activity)), view);
        view.performClick();
        Device.settle(200);
    }

    /** Clicks the (clickable parent of the) text shown in the window in front. */
    static void click(MainActivity activity, String text) throws Exception {
        // Unlike pick, the text has to equal the whole TextView text.
        View view = find(front(activity), text);
        assertNotNull("no \"" + text + "\" in " + texts(front(activity)), view);
        // Climbs to the nearest clickable ancestor, so a label inside a clickable row clicks the
        // row; a clickable label is clicked itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Device.settle(200);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the values into the fields of the dialog in front, in order, and presses its positive button. */
    static void typeAndOk(String... values) throws Exception {
        Dialog dialog = dialog();
        List<EditText> fields = new ArrayList<>();
        // Fields are collected in tree order, so values[0] goes to the first EditText of the
        // layout; fields beyond the values keep their text.
        fields(dialog.getWindow().getDecorView(), fields);
        // With fewer fields than values the test fails here, before anything is typed.
        assertTrue("fields: " + fields.size(), fields.size() >= values.length);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        button(AlertDialog.BUTTON_POSITIVE);
    }

    /** Presses a button of the dialog in front. */
    static void button(int which) throws Exception {
        // The dialog in front must be an androidx AlertDialog; which is a constant such as
        // AlertDialog.BUTTON_POSITIVE.
        Button button = ((AlertDialog) dialog()).getButton(which);
        assertNotNull(button);
        button.performClick();
        Device.settle(200);
    }

    static List<EditText> fields() {
        List<EditText> out = new ArrayList<>();
        // Every EditText of the front dialog, hidden ones included, because the recursion below
        // does not check isShown.
        fields(dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void fields(View root, List<EditText> out) {
        if (root instanceof EditText) {
            out.add((EditText) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                fields(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }
}
