/*
 * Handles a click in the programme reminder dialog: the dialog closes on every click, and only row
 * 0 opens the stored stream.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The programme reminder dialog (MainActivityTicker 2): row 0 "watch" opens the channel, any other
 * row ignores it.
 */
public final class PlayReminderAction implements Function2 {
    public final MainActivity activity;
    public final StreamItem stream;

    public PlayReminderAction(MainActivity activity, StreamItem stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final Object invoke(Object dialog, Object which) {
        ((DialogInterface) dialog).dismiss();
        // which arrives boxed and is compared by index, so 0 is the first row.
        if ((Integer) which == 0) {
            this.activity.openStream(this.stream, null);
        }
        return Unit.INSTANCE;
    }
}
