package unnamed;

import com.example.fastplayer.MainActivity;

/**
 * UI-thread step of a background answer. Kind 2: the latest version the server offers (ResultHandler
 * kind 5), shown in the open About dialog.
 */
public final class MainThreadTask implements Runnable {
    public final byte kind;
    public final MainActivity activity;
    public final Object value;

    public MainThreadTask(MainActivity activity, Object value, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind is never read here: value must be the version as a String, or the cast throws.
        this.activity.showLatestVersion((String) this.value);
    }
}
