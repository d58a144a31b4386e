package unnamed;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

/**
 * Adapts one back-press callback to three target types, chosen by kind.
 */
public final class BackInvokeDispatcher implements OnBackInvokedCallback {
    public final byte kind;
    public final Object target;

    public BackInvokeDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    public final void onBackInvoked() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 dismisses, 1 executes a Function0, and any other value runs the target as a
        // Runnable; a mismatched target fails with ClassCastException.
        switch (i) {
            case 0:
                ((Dismissible) obj).dismiss();
                return;
            case 1:
                ((Function0) obj).invoke();
                return;
            default:
                ((Runnable) obj).run();
                return;
        }
    }
}
