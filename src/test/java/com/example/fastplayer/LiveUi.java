package com.example.fastplayer;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import stubs.Device;

import unnamed.Screen;

/** What the live-TV tests do as a user: reach a text on the screen in front and click it, pick in a list dialog, read the player. */
final class LiveUi {
    private LiveUi() {
    }

    /** The window in front: the showing dialog, else the activity's. */
    static View front(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays "latest", so isShowing decides whether it or the activity is in
        // front.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The shown text views of root whose text is text (or starts with it when prefix). */
    static List<TextView> texts(View root, String text, boolean prefix) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, prefix, out);
        return out;
    }

    private static void collect(View view, String text, boolean prefix, List<TextView> out) {
        // isShown is false inside a hidden parent, so hidden screens and rows never match even
        // though groups are walked regardless.
        if (view instanceof TextView && view.isShown()) {
            // Trimmed so padding spaces in a label do not stop an exact match.
            String shown = ((TextView) view).getText().toString().trim();
            // A channel with catch-up shows ↺ after its name.
            if (prefix ? shown.startsWith(text) : shown.equals(text) || shown.equals(text + "  ↺")) {
                out.add((TextView) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, prefix, out);
            }
        }
    }

    /** The first view that takes a click from the one showing text, in the window in front. */
    static View clickable(MainActivity activity, String text) {
        List<TextView> found = texts(front(activity), text, false);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" on " + Session.screen(activity) + " dialog " + Session.dialog());
        }
        // The first match in depth-first order, so with duplicate texts the one earliest in the
        // layout wins.
        View target = found.get(0);
        // Walks up to the row or button that takes the click; with no clickable parent it stops at
        // the top view.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target;
    }

    /** Clicks the row or button showing text, in the window in front. */
    static void click(MainActivity activity, String text) throws Exception {
        clickable(activity, text).performClick();
        Device.settle(300);
    }

    /** Holds OK on the row showing text (its menu). */
    static void longClick(MainActivity activity, String text) throws Exception {
        View target = clickable(activity, text);
        // A row may take long clicks at a different level from plain clicks, hence a second walk
        // up from there.
        while (!target.isLongClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // Device.hold takes no view, so the hold goes to whatever has focus; the row is focused
        // first.
        target.requestFocus();
        Device.hold(activity);
        Device.settle(300);
    }

    /** Picks the entry showing text in the list dialog in front. */
    static void choose(MainActivity activity, String text) throws Exception {
        ListView list = list(front(activity));
        if (list == null) {
            throw new AssertionError("no list dialog: " + Session.dialog());
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The entry's string must equal the text exactly; the catch-up mark is not allowed
            // here.
            if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                // Child views count from the first visible row, hence the offset; the entry must
                // be scrolled into view.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                Device.settle(300);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + Session.dialog());
    }

    private static ListView list(View view) {
        // The first ListView depth-first; a dialog is expected to hold one list.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text fields of the dialog in front, in order. */
    static List<EditText> fields(MainActivity activity) {
        List<EditText> out = new ArrayList<>();
        fields(front(activity), out);
        return out;
    }

    private static void fields(View view, List<EditText> out) {
        // Fields are gathered depth-first, so index 0 is the topmost field in the layout.
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The link the player has, "" when none. */
    static String uri(Player player) {
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        // Returns "" rather than null so callers can call endsWith directly.
        return item == null || item.localConfiguration == null ? "" : item.localConfiguration.uri.toString();
    }

    /** Waits until the player plays (ready) a link ending with end. */
    static void waitPlaying(MainActivity activity, java.util.function.Supplier<Player> player, String end) throws Exception {
        try {
            // READY alone is not enough: the link has to end with the given suffix, which may be
            // as short as "/101.ts".
            Session.waitFor(() -> player.get() != null && player.get().getPlaybackState() == Player.STATE_READY && uri(player.get()).endsWith(end), 10000);
        } catch (AssertionError e) {
            // The failure message gives the player's state and link so the cause can be seen
            // without a rerun.
            Player p = player.get();
            throw new AssertionError("not playing " + end + ": " + (p == null ? "no player" : p.getPlaybackState() + " " + uri(p)) + " on " + Session.screen(activity));
        }
    }

    /** The account demo added, home's live TV opened on category, its channels shown. */
    static MainActivity openCategory(String server, String category, String firstChannel) throws Exception {
        MainActivity activity = Session.startWithXtream(server);
        click(activity, "📺 TV en direct");
        click(activity, category);
        waitText(activity, firstChannel);
        return activity;
    }

    /** Waits until the activity's screen shows text. */
    static void waitText(MainActivity activity, String text) throws Exception {
        try {
            // Looks only in the activity window, not in a dialog, unlike click.
            Session.waitFor(() -> !texts(activity.getWindow().getDecorView(), text, false).isEmpty(), 8000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + Session.screen(activity) + " dialog " + Session.dialog());
        }
    }

    /** BACK until the home screen shows. */
    static void backHome(MainActivity activity) throws Exception {
        // Unlike HomeTest's version, this does not assert: a caller continues even if home never
        // shows.
        for (int i = 0; i < 5 && activity.currentScreen != Screen.HOME; i++) {
            Device.key(activity, KeyEvent.KEYCODE_BACK);
            Device.settle(300);
        }
    }
}
