package unnamed;

import com.example.fastplayer.MainActivity;

import kotlin.jvm.functions.Function2;

/**
 * The decoder-mode dialog's choice (ActionClickListener3 kind 1): DialogActionHandler of the same
 * kind (16) does the work.
 */
public final class SettingChoiceListener implements Function2 {
    public final MainActivity activity;
    public final byte kind;

    public SettingChoiceListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new handler is built for each choice with this listener's kind, and its result is
        // returned as it is.
        return new DialogActionHandler(this.activity, this.kind).invoke(obj, obj2);
    }
}
