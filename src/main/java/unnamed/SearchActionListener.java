/*
 * Handles every editor action, whatever actionId or event, by calling the PIN dialog's submit()
 * and returning true so the event goes no further.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.example.fastplayer.MainActivity;

import java.util.List;

/** Action clavier : appelle PinDialogListener.submit() et consomme l'evenement. */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final PinDialogListener callback;

    public SearchActionListener(PinDialogListener pinDialogListener) {
        this.callback = pinDialogListener;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        this.callback.submit();
        return true;
    }
}
