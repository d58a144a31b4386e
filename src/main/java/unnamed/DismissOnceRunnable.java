package unnamed;

import com.example.fastplayer.MainActivity;

import java.util.List;

/**
 * Ferme la boite UNE SEULE FOIS : si le drapeau vaut deja true, ne fait rien ;
 * sinon appelle le callback avec false puis ferme la boite.
 */
public final class DismissOnceRunnable implements Runnable {
    public final byte action;
    public final BooleanHolder guard;
    public final ActionCallback callback;
    public final MessageDialog dialog;

    public DismissOnceRunnable(BooleanHolder guard, ActionCallback callback, MessageDialog dialog, byte action) {
        this.action = action;
        this.guard = guard;
        this.callback = callback;
        this.dialog = dialog;
    }

    /**
     * Both branches do the same thing. The shared guard means the callback gets false at most
     * once, however many times this runs.
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                List list = MainActivity.FONT_SCALES;
                BooleanHolder guard = this.guard;
                BaseDialog dialog = this.dialog;
                ActionCallback callback = this.callback;
                if (!guard.value) {
                    // The guard is set before the callback, so a callback that fires this again
                    // does nothing.
                    guard.value = true;
                    callback.invoke(Boolean.FALSE);
                    dialog.dismiss();
                    return;
                }
                return;
            }
            default: {
                List list = MainActivity.FONT_SCALES;
                BooleanHolder guard = this.guard;
                BaseDialog dialog = this.dialog;
                ActionCallback callback = this.callback;
                if (!guard.value) {
                    guard.value = true;
                    callback.invoke(Boolean.FALSE);
                    dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
