/*
 * A Runnable that ends a dialog only the first time any runnable sharing the same BooleanRef guard
 * runs. It sets the guard, calls the callback with false and then dismisses the dialog. Either
 * action value runs the same steps.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;

import java.util.List;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Ferme la boite UNE SEULE FOIS : si le drapeau vaut deja true, ne fait rien ;
 * sinon appelle le callback avec false puis ferme la boite.
 */
public final class DismissOnceRunnable implements Runnable {
    public final byte action;
    public final BooleanRef guard;
    public final ActionCallback callback;
    public final AlertDialog dialog;

    public DismissOnceRunnable(BooleanRef guard, ActionCallback callback, AlertDialog dialog, byte action) {
        this.action = action;
        this.guard = guard;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                BooleanRef guard = this.guard;
                AlertDialog dialog = this.dialog;
                ActionCallback callback = this.callback;
                // The guard is set before the callback runs, so a later run with the same guard
                // does nothing.
                if (!guard.element) {
                    guard.element = true;
                    callback.invoke(Boolean.FALSE);
                    dialog.dismiss();
                    return;
                }
                return;
            }
            default: {
                BooleanRef guard = this.guard;
                AlertDialog dialog = this.dialog;
                ActionCallback callback = this.callback;
                if (!guard.element) {
                    guard.element = true;
                    callback.invoke(Boolean.FALSE);
                    dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
