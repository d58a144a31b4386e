/*
 * Plays the user of a TV running the app, for the settings tests. It holds the backend, the
 * activity and its lifecycle controller. The intended order of calls is the constructor,
 * optionally keepSalon, then start before any other call, and stop in teardown. front picks the
 * window of the showing dialog, or else the activity's window; screen, click, type and the
 * searches all work on that window, so they act on whatever is in front. Each click then lets
 * Device.settle run for 150 before the next step.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.fastplayer.SettingsUi.dialog;
import static com.example.fastplayer.SettingsUi.prefs;
import static com.example.fastplayer.SettingsUi.texts;
import static com.example.fastplayer.SettingsUi.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.Device;
import stubs.StubServer;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** The service jobs' user: a TV with a saved playlist, its settings rows and dialogs. */
final class Tv {
    final StubServer backend;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    Tv(StubServer backend) {
        this.backend = backend;
        // With touch mode off, the app is driven by focus and keys, like a device used with a
        // remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** The playlist "Salon" of the backend, kept as the app keeps its playlists, and active. */
    void keepSalon() throws Exception {
        // The M3U playlist leaves its server, user, pass and pin fields empty. Its m3uUrl points
        // at the backend.
        JSONObject salon = new JSONObject().put("id", "pl1").put("name", "Salon").put("mode", "M3U").put("m3uUrl", backend.baseUrl() + "/salon.m3u")
                .put("server", "").put("user", "").put("pass", "").put("pin", "");
        // commit writes synchronously, so both keys are stored before start builds the activity.
        prefs().edit().putString("pref_playlists", new JSONArray().put(salon).toString()).putString("pref_active_playlist", "pl1").commit();
    }

    /** Starts the app and waits for its home screen. */
    MainActivity start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Home alone is not enough; the test also waits for the loading indicator to be hidden, so
        // the home content is in place.
        waitFor(() -> activity.currentScreen == Screen.HOME && activity.loadingProgress.getVisibility() != View.VISIBLE);
        return activity;
    }

    void stop() {
        // Skipped when start never ran or the activity is already destroyed.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    void openSettings() throws Exception {
        click(R.id.btn_home_settings);
        assertTrue(activity.currentScreen == Screen.SETTINGS);
    }

    String text(int id) {
        return activity.getString(id);
    }

    View front() {
        return dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The visible texts of the window in front. */
    List<String> screen() {
        return texts(front());
    }

    /** The rows of the list dialog in front. */
    static List<String> rows() {
        // Each row is the string of its adapter item. A dialog whose list is null yields an empty
        // list.
        ListView list = ((AlertDialog) dialog()).getListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            out.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return out;
    }

    /** Clicks the row of the list dialog in front, or the view in front that shows text. */
    void click(String text) throws Exception {
        Dialog dialog = dialog();
        // A row of a list dialog is clicked through its ListView, with the row index as both
        // position and id. Any other text is searched for among the views.
        if (dialog instanceof AlertDialog && rows().contains(text)) {
            ListView list = ((AlertDialog) dialog).getListView();
            int row = rows().indexOf(text);
            list.performItemClick(list.getChildAt(row), row, row);
        } else {
            View view = find(front(), text);
            assertNotNull("no \"" + text + "\" in " + screen(), view);
            // The text usually sits in a TextView inside a clickable row, so the search climbs to
            // the nearest clickable ancestor.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        Device.settle(150);
    }

    void click(int id) throws Exception {
        View view = front().findViewById(id);
        assertNotNull(view);
        view.performClick();
        Device.settle(150);
    }

    static View find(View root, String text) {
        // Matches only shown TextViews whose full text equals text. The search is depth-first, and
        // the first match in child order wins.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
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

    /** Types into the first text field of the window in front. */
    void type(String value) {
        // Takes the first EditText depth-first, whether shown or not. setText only fills the
        // field; nothing is confirmed or pressed.
        EditText field = field(front());
        assertNotNull("no text field in " + screen(), field);
        field.setText(value);
    }

    private static EditText field(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity the app asked the system to start. */
    Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is kept in next[0].
        // Once found, later polls stay true without a second read.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** What a browser gets at url: "STATUS body". */
    static String browse(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int status = connection.getResponseCode();
        // When the status is 400 or more, the error stream is read instead. A 404 with body "x",
        // for example, gives "404 x".
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
