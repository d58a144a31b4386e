package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * Stand-in for the TV and its remote: starts the stand-in servers, launches the app under Robolectric
 * on a TV-sized screen and takes the remote's part from standard input, one command a line, printing
 * what the screen shows after each. Commands: up, down, left, right, ok, hold (a held OK), back, menu,
 * 0 to 9, text WORDS (into the focused field), click ID-OR-TEXT, pick FILE (to the document picker),
 * say WORDS (to the speech recogniser), cancel (either), restart (the app quits and starts again),
 * wait MS, png FILE, quit. It follows the activity in front, prints each intent the app starts for
 * another app, and runs a second device (LinkPeer) for the device link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi",
        shadows = {Chromecast.ShadowCastContext.class, Chromecast.ShadowSessionManager.class, Chromecast.ShadowCastSession.class,
                Chromecast.ShadowRemoteMediaClient.class, Chromecast.ShadowCastButtonFactory.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class Device {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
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
        LinkPeer phone = new LinkPeer("Téléphone");
        phone.add(new JSONObject().put("uid", "phone-sport").put("name", "Sport").put("mode", "M3U").put("m3u_url", backend.baseUrl() + "/sport.m3u"));
        phone.announceEvery(backend.baseUrl());
        System.out.println("second device: " + phone.name + " (its playlist Sport, allows links)");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        follow();
        print(controller.get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            Activity activity = controller.get();
            switch (cmd[0]) {
                case "": continue;
                case "up": key(activity, KeyEvent.KEYCODE_DPAD_UP); break;
                case "down": key(activity, KeyEvent.KEYCODE_DPAD_DOWN); break;
                case "left": key(activity, KeyEvent.KEYCODE_DPAD_LEFT); break;
                case "right": key(activity, KeyEvent.KEYCODE_DPAD_RIGHT); break;
                case "ok": key(activity, KeyEvent.KEYCODE_DPAD_CENTER); break;
                case "hold": hold(activity); break;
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
                case "click": click(window(activity), arg); break;
                case "pick": answer(activity, Intent.ACTION_OPEN_DOCUMENT, arg); break;
                case "say": answer(activity, RecognizerIntent.ACTION_RECOGNIZE_SPEECH, arg); break;
                case "cancel": answer(activity, null, null); break;
                case "restart": relaunch(activity, new Intent(activity, MainActivity.class)); break;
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
            follow();
            print(controller.get());
        }
        backend.stop();
        m3u.stop();
        xtream.stop();
        portal.stop();
        subdl.stop();
        phone.stop();
    }

    /** The app's activity in front: a recreated one, or the one a restart of the app starts. */
    private ActivityController<MainActivity> controller;
    /** The activity and the latest dialog printed last. */
    private Activity shown;
    private Dialog shownDialog;
    /** The request for a result that the system's picker or recogniser has not answered yet. */
    private ShadowActivity.IntentForResult pending;

    /**
     * Hands each activity that the app started on: its own MainActivity (a restart) replaces the one
     * in front; an intent for another app (a player, a browser, a picker) is printed, and a request
     * for a result waits for pick, say or cancel.
     */
    private void follow() {
        Activity activity = controller.get();
        if (activity != shown && ShadowDialog.getLatestDialog() == shownDialog) {
            // Recreated: the dialogs of the activity it replaced are gone with it.
            ShadowDialog.reset();
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        shadowOf(activity).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult each : started) {
            Intent intent = each.intent;
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                activity = relaunch(activity, intent);
                continue;
            }
            StringBuilder line = new StringBuilder("intent: ").append(intent.getAction());
            if (intent.getDataString() != null) {
                line.append(" data=").append(intent.getDataString());
            }
            if (intent.getType() != null) {
                line.append(" type=").append(intent.getType());
            }
            if (intent.getExtras() != null) {
                for (String name : intent.getExtras().keySet()) {
                    Object value = intent.getExtras().get(name);
                    line.append(' ').append(name).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
                }
            }
            System.out.println(line);
            if (each.requestCode >= 0) {
                pending = each;
            }
        }
        if (activity != shown) {
            // As on Android, the activity's current focus is its window's focused view
            // (ShadowActivity keeps a field of its own that only setCurrentFocus fills).
            ShadowActivity platform = shadowOf(activity);
            View decor = activity.getWindow().getDecorView();
            platform.setCurrentFocus(decor.findFocus());
            decor.getViewTreeObserver().addOnGlobalFocusChangeListener((old, now) -> platform.setCurrentFocus(now));
        }
        shown = activity;
        shownDialog = ShadowDialog.getLatestDialog();
    }

    /** The app's activity ends, with its dialogs and what it asked, and a new one starts from intent. */
    private Activity relaunch(Activity activity, Intent intent) {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        ShadowDialog.reset();
        pending = null;
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Answers the pending request as the device's own app would: the document picker with a file of
     * this machine (ACTION_OPEN_DOCUMENT), the speech recogniser with the words said; a null action
     * cancels the request.
     */
    private void answer(Activity activity, String action, String arg) {
        if (pending == null || (action != null && !action.equals(pending.intent.getAction()))) {
            System.out.println("! nothing asks for that");
            return;
        }
        Intent result = new Intent();
        if (Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
            File file = new File(arg).getAbsoluteFile();
            // The real external-storage provider uses document ids of the form
            // volume:relative-path, while here the id is this machine's absolute path. Code that
            // reads the id back would therefore see a different shape than on a device.
            Uri document = new Uri.Builder().scheme("content").authority("com.android.externalstorage.documents")
                    .appendPath("document").appendPath(file.getPath()).build();
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(document, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            // The document's name, as the documents provider answers OpenableColumns.DISPLAY_NAME.
            shadowOf(activity.getContentResolver()).setCursor(document, new BaseCursor() {
                @Override
                public boolean moveToFirst() {
                    return true;
                }

                // Every column gives the file's name here, whatever index is asked. The real
                // documents provider answers each column with its own value, such as the byte
                // count for OpenableColumns.SIZE.
                @Override
                public String getString(int column) {
                    return file.getName();
                }

                @Override
                public void close() {
                }
            });
            result.setData(document);
        } else if (action != null) {
            // This always gives exactly one result, the words said. A real recogniser may give
            // several ranked alternatives, and confidence scores in EXTRA_CONFIDENCE_SCORES.
            result.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(arg)));
        }
        shadowOf(activity).receiveResult(pending.intent, action == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, action == null ? null : result);
        pending = null;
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

    /** The view tree that takes the keys: the dialog's in front, else the activity's. */
    static View window(Activity activity) {
        return front(activity).getDecorView();
    }

    /**
     * Presses and releases a key on the window in front, the activity (or dialog) first, as Android
     * does. Where nothing took a D-pad key, it moves the focus as the platform does: from the focused
     * view, or, on a window with no focus, to its first focusable view.
     */
    public static void key(Activity activity, int code) {
        Window window = front(activity);
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        long now = SystemClock.uptimeMillis();
        boolean handled = window.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        View root = window.getDecorView();
        if (!handled && direction != 0) {
            View focused = root.findFocus();
            View next = focused == null ? root : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(focused == null ? View.FOCUS_DOWN : direction);
            }
        }
        window.getCallback().dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    /** Holds OK on the window in front long enough for the platform's long press, then lets it go. */
    public static void hold(Activity activity) {
        Window window = front(activity);
        long now = SystemClock.uptimeMillis();
        window.getCallback().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        // A held key on Android also sends repeated ACTION_DOWN events, with a rising repeat count
        // and FLAG_LONG_PRESS set once the long-press timeout passes. This stub sends a single
        // down, lets the main looper's clock run past the timeout plus 100 ms, and then sends the
        // up, so only code driven by the looper's timeout sees the long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L));
        window.getCallback().dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0));
    }

    /** The window that takes the keys: the dialog's in front, else the activity's. */
    static Window front(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow();
    }

    /** Clicks the view with that id or text; a row of a list is picked as OK on it picks it. */
    static void click(View root, String idOrText) {
        View view = find(root, idOrText);
        if (view == null) {
            System.out.println("! nothing to click: " + idOrText);
        } else if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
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
                while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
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
        StringBuilder text = new StringBuilder();
        List<View> inside = new ArrayList<>();
        View selected = view instanceof AdapterView ? ((AdapterView<?>) view).getSelectedView() : null;
        collect(selected != null ? selected : view, inside);
        for (View each : inside) {
            if (each instanceof TextView && each.isShown()) {
                text.append(" \"").append(((TextView) each).getText()).append('"');
            }
        }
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
