/*
 * Finds a visible TextView by its exact text and clicks or long-presses it as a user would,
 * searching the latest showing dialog first and then the activity's window. view() throws an
 * AssertionError carrying the screen and dialog dumps when nothing matches.
 */
package com.example.fastplayer;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import stubs.Device;

/** What a user reaches by its text: a row or button of the showing dialog, else of the screen. */
final class Clicks {
    private Clicks() {
    }

    /** Clicks the view showing this text (its clickable row, or its list item). */
    static void click(MainActivity activity, String text) throws Exception {
        View v = view(activity, text);
        // Walks up from the text to its first clickable ancestor; a row of an AdapterView is not
        // clicked itself but dispatched through performItemClick, as a list does.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                Device.settle(300);
                return;
            }
            v = (View) v.getParent();
        }
        // Reached with the remote: focused first.
        v.requestFocus();
        v.performClick();
        Device.settle(300);
    }

    /** Long-presses the row showing this text. */
    static void longClick(MainActivity activity, String text) throws Exception {
        View v = view(activity, text);
        // Same walk for long-clickable; Device.hold acts on the activity, so the row is focused
        // first.
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.requestFocus();
        Device.hold(activity);
        Device.settle(300);
    }

    private static View view(MainActivity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed is skipped, so a stale dialog does not hide the screen's
        // text.
        View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = find(activity.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("nothing shows " + text + ": " + Session.screen(activity) + " dialog " + Session.dialog());
        }
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first, in child order: the first shown TextView whose text equals the string wins;
        // contentEquals compares any CharSequence, styled or not.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
