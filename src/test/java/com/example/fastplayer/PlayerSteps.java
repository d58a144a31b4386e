package com.example.fastplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import org.robolectric.shadows.ShadowDialog;

import stubs.Device;
import unnamed.Screen;

/** The player jobs' steps as a user: click what the screen shows, pick a row of a list dialog, type into an input dialog, play a film or a channel. */
final class PlayerSteps {
    private PlayerSteps() {
    }

    /** The clickable view that shows text (the text view or the card holding it), or null. */
    static View find(View root, String text) {
        // Matches only shown text views, comparing trimmed text exactly.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().trim().equals(text)) {
            View target = root;
            // Climbs to the first clickable ancestor. If there is none, it returns the topmost
            // view reached.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        // Depth first, children in order, so the first match in layout order wins.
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

    /** Clicks what shows text on the screen, once it shows. */
    static void click(MainActivity activity, String text) throws Exception {
        // The view is looked up twice: once to wait for it, then again to click it.
        Session.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null, 8000);
        find(activity.getWindow().getDecorView(), text).performClick();
        stubs.Device.settle(300);
    }

    /** Picks the first row of the list dialog in front whose text holds label. */
    static void pick(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(label)) {
                // getView builds a fresh row to pass along. The listener gets the real position
                // and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                stubs.Device.settle(300);
                return;
            }
        }
        // Fails with the dialog's contents when no row holds the label.
        throw new AssertionError("no row " + label + " in " + Session.dialog());
    }

    /** The rows of the list dialog in front, each in brackets. */
    static String rows() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is written with its toString, the same text pick() compares against.
            out.append('[').append(list.getAdapter().getItem(i)).append(']');
        }
        return out.toString();
    }

    /** Types text into the input dialog in front and presses its positive button. */
    static void type(String text) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in depth-first order.
        EditText input = findInput(dialog.getWindow().getDecorView());
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        stubs.Device.settle(300);
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** BACK from the settings to the home, then TV en direct, the category and its channel. */
    static void playChannelFromSettings(MainActivity activity, String category, String channel) throws Exception {
        Device.key(activity, KeyEvent.KEYCODE_BACK);
        Session.waitFor(() -> activity.currentScreen == Screen.HOME, 5000);
        activity.findViewById(com.fastplayer.tv.R.id.btn_home_live).performClick();
        click(activity, category);
        click(activity, channel);
    }

    /** From the home screen: Films, the category, the film, its Play button; returns once the player has loaded it. */
    static void playFilm(MainActivity activity, String category, String film) throws Exception {
        activity.findViewById(com.fastplayer.tv.R.id.btn_home_movies).performClick();
        click(activity, category);
        Session.waitFor(() -> findContaining(activity.getWindow().getDecorView(), film) != null, 8000);
        findContaining(activity.getWindow().getDecorView(), film).performClick();
        Session.waitFor(() -> activity.findViewById(com.fastplayer.tv.R.id.action_button2).isShown(), 8000);
        activity.findViewById(com.fastplayer.tv.R.id.action_button2).performClick();
        // Waits for a /movie/ link that is neither idle nor buffering, meaning ready or ended.
        Session.waitFor(() -> playing(activity) != null && playing(activity).contains("/movie/")
                && activity.player.getPlaybackState() != Player.STATE_IDLE && activity.player.getPlaybackState() != Player.STATE_BUFFERING, 20000);
    }

    private static View findContaining(View root, String text) {
        // Unlike find, this matches text that only contains the label and does not trim it.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findContaining(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The link of the item the player holds. */
    static String playing(MainActivity activity) {
        // Null when there is no player yet or it holds no item.
        MediaItem item = activity.player == null ? null : activity.player.getCurrentMediaItem();
        return item == null ? null : item.localConfiguration.uri.toString();
    }
}
