package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * Stand-in for the TV and its remote: starts the stand-in servers, launches the app under Robolectric
 * on a TV-sized screen and takes the remote's part from standard input, one command a line, printing
 * what the screen shows after each. Commands: up, down, left, right, ok, back, menu, 0 to 9,
 * text WORDS (into the focused field), click ID-OR-TEXT, wait MS, png FILE, quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi",
        shadows = {Chromecast.ShadowCastContext.class, Chromecast.ShadowSessionManager.class, Chromecast.ShadowCastSession.class,
                Chromecast.ShadowRemoteMediaClient.class, Chromecast.ShadowCastButtonFactory.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Device {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        StubServer backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        System.out.println("backend stand-in: " + backend.baseUrl());
        M3uServer m3u = new M3uServer();
        System.out.println("M3U host: " + m3u.url("tv.m3u") + " (also empty.m3u, busy.m3u)");
        XtreamServer xtream = new XtreamServer();
        System.out.println("Xtream stand-in: " + xtream.baseUrl() + " (accounts in stubs/data/xtream/accounts.json)");
        StalkerServer portal = new StalkerServer();
        System.out.println("stalker portal: " + portal.portalUrl() + " (MACs in stubs/data/stalker/devices.tsv)");
        SubtitleServer subdl = new SubtitleServer();
        System.setProperty("fastplayer.subdl.api", subdl.apiUrl());
        System.setProperty("fastplayer.subdl.download", subdl.baseUrl());
        System.out.println("SubDL stand-in: " + subdl.apiUrl() + " (keys in stubs/data/subtitles/keys.properties)");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        print(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            switch (cmd[0]) {
                case "": continue;
                case "quit": backend.stop(); m3u.stop(); xtream.stop(); portal.stop(); return;
                case "up": key(activity, KeyEvent.KEYCODE_DPAD_UP); break;
                case "down": key(activity, KeyEvent.KEYCODE_DPAD_DOWN); break;
                case "left": key(activity, KeyEvent.KEYCODE_DPAD_LEFT); break;
                case "right": key(activity, KeyEvent.KEYCODE_DPAD_RIGHT); break;
                case "ok": key(activity, KeyEvent.KEYCODE_DPAD_CENTER); break;
                case "back": key(activity, KeyEvent.KEYCODE_BACK); break;
                case "menu": key(activity, KeyEvent.KEYCODE_MENU); break;
                case "text": {
                    View focused = window(activity).findFocus();
                    if (focused instanceof EditText) {
                        ((EditText) focused).setText(arg);
                        ((EditText) focused).setSelection(((EditText) focused).length());
                    } else {
                        System.out.println("! no text field has the focus");
                    }
                    break;
                }
                case "click": {
                    View view = find(window(activity), arg);
                    if (view == null) {
                        System.out.println("! nothing to click: " + arg);
                    } else {
                        view.performClick();
                    }
                    break;
                }
                case "wait": settle(Long.parseLong(arg)); break;
                case "png": png(activity, arg); break;
                default:
                    if (cmd[0].matches("[0-9]")) {
                        key(activity, KeyEvent.KEYCODE_0 + cmd[0].charAt(0) - '0');
                    } else {
                        System.out.println("! unknown command: " + cmd[0]);
                    }
            }
            settle(300);
            print(activity);
        }
        backend.stop();
        m3u.stop();
        xtream.stop();
        portal.stop();
    }

    /** Runs the main looper and lets background work finish for a while of real and clock time. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** The window that takes the keys: the dialog in front, else the activity. */
    static View window(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Presses and releases a key on the window in front. Where neither the views nor the activity
     * take a D-pad key, it moves the focus as the platform does; the first D-pad key on a window with
     * no focus gives the focus to its first focusable view, as a TV does.
     */
    public static void key(Activity activity, int code) {
        long now = SystemClock.uptimeMillis();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        View root = inDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (direction != 0 && root.findFocus() == null) {
            root.requestFocus(View.FOCUS_DOWN);
            return;
        }
        boolean handled = false;
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, code, 0);
            handled |= inDialog ? dialog.dispatchKeyEvent(event) : activity.dispatchKeyEvent(event);
        }
        View focused = root.findFocus();
        if (!handled && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    static View find(View root, String idOrText) {
        int id = root.getResources().getIdentifier(idOrText, "id", "com.fastplayer.tv");
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View view : all) {
            if (view instanceof TextView && view.isShown()
                    && idOrText.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                return target;
            }
        }
        return null;
    }

    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void print(Activity activity) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        StringBuilder screen = new StringBuilder("screen:");
        for (View view : all) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                screen.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
            }
        }
        System.out.println(screen);
        View focused = window(activity).findFocus();
        System.out.println("focus: " + describe(focused));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<View> inDialog = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), inDialog);
            StringBuilder texts = new StringBuilder("dialog:");
            for (View view : inDialog) {
                if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                    texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
                }
            }
            System.out.println(texts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        System.out.flush();
    }

    static String describe(View view) {
        if (view == null) {
            return "none";
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text;
    }

    /** Draws the activity and the dialog in front into one PNG. */
    static void png(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file);
    }
}
