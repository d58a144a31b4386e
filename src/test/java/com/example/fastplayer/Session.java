package com.example.fastplayer;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.Device;
import com.fastplayer.tv.R;

import unnamed.Screen;

/** What the tests do as a user: start the app, add an Xtream account, wait, read the screen and dialogs. */
final class Session {
    private Session() {
    }

    /** Starts the app with the remote (no touch) and answers "Non merci" to the backup offer. */
    static MainActivity start() throws Exception {
        // Out of touch mode views take focus from keys, so the DPAD presses below move focus the
        // way a TV remote does.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The backup offer can show after setup returns. Keys sent before it shows would reach the
        // screen behind it, so wait up to 8 s.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 8000);
        // Two downs then OK land on "Non merci". The count depends on the offer's button order and
        // on where focus starts.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Device.settle(200);
        return activity;
    }

    /** Starts the app and adds the stand-in's account demo/demo123 through the form; returns on the home screen. */
    static MainActivity startWithXtream(String server) throws Exception {
        MainActivity activity = start();
        // OK on whatever has focus once the offer closes. The form fields looked up below must
        // exist afterwards.
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ((EditText) activity.findViewById(R.id.server_input)).setText(server);
        ((EditText) activity.findViewById(R.id.username_input)).setText("demo");
        ((EditText) activity.findViewById(R.id.password_input)).setText("demo123");
        // Focus the save button so the OK key presses it, as a remote user would.
        activity.findViewById(R.id.xtream_save_button).requestFocus();
        Device.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> activity.currentScreen == Screen.HOME, 10000);
        return activity;
    }

    /** Lets the app work until the condition holds, or fails after the given milliseconds. */
    static void waitFor(BooleanSupplier condition, long ms) throws Exception {
        // The condition is checked before each pause, so one that already holds costs no wait. The
        // deadline is wall-clock time, checked only after a failed check.
        for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + ms + " ms");
            }
            Device.settle(100);
        }
    }

    /** The texts shown in the activity's window, each in brackets. */
    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The showing dialog's texts, each in brackets, or null when none shows. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at. If it was dismissed while an older one still shows,
        // this returns null.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth-first, so texts come out in view-tree order, which the tests compare with indexOf.
     * Hidden TextViews are skipped. A hidden ViewGroup is still walked, but its TextViews then
     * fail isShown.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
