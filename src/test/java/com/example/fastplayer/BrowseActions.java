package com.example.fastplayer;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import stubs.Device;

/** What the browse tests do on lists and dialogs: find a row by its text, click or long-press it, pick a menu entry. */
final class BrowseActions {
    private BrowseActions() {
    }

    /** The shown row of a list that holds a text equal to the given one, or null. */
    static View row(MainActivity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first; true on the first TextView that matches.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            // A channel with catch-up shows "  ↺" after its name.
            String shown = ((TextView) view).getText().toString();
            // Otherwise an exact match, so "Sport" never matches "Le sport".
            return shown.equals(text) || shown.equals(text + "  ↺");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void click(MainActivity activity, int listId, String text) throws Exception {
        View row = row(activity, listId, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + Session.screen(activity));
        }
        // The user moves the focus to the row, then presses OK.
        row.requestFocus();
        row.performClick();
        Device.settle(500);
    }

    static void longPress(MainActivity activity, int listId, String text) throws Exception {
        View row = row(activity, listId, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + Session.screen(activity));
        }
        // The focus rests on it (the category it selects loads), then OK is held.
        row.requestFocus();
        Device.settle(300);
        // Looked up again after the settle: loading the category can rebind the list and replace
        // the row's view.
        row(activity, listId, text).requestFocus();
        Device.hold(activity);
        Device.settle(300);
    }

    /** Picks the entry of the showing list dialog whose label contains the text. */
    static void pick(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The first entry whose label contains the text wins, so a label that is part of
            // another picks whichever comes first.
            if (String.valueOf(adapter.getItem(i)).contains(label)) {
                // Position and id are both i; no view is needed.
                list.performItemClick(null, i, i);
                Device.settle(300);
                return;
            }
        }
        throw new AssertionError("no entry " + label + " in " + Session.dialog());
    }

    /** Types into the n-th text field of the showing dialog. */
    static void type(int n, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        // Fields are counted from 0 in depth-first layout order; an n past the last field throws
        // IndexOutOfBoundsException.
        fields(dialog.getWindow().getDecorView(), fields);
        fields.get(n).setText(text);
    }

    private static void fields(View view, java.util.List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the button of the showing dialog (DialogInterface.BUTTON_...), or a button showing the text. */
    static void button(int which) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        Device.settle(300);
    }

    static void button(String text) throws Exception {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no button " + text + " in " + Session.dialog());
        }
        view.performClick();
        Device.settle(300);
    }

    private static View find(View view, String text) {
        // contentEquals compares with any CharSequence, exactly; the root itself is checked first,
        // then depth-first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
