package unnamed;

import android.content.DialogInterface;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The posters-per-row choice of the lists appearance (DialogActionHandler kind 24): stores the
 * picked count (4, 5 or 6) in pref_poster_columns and lays the film and series grids out again.
 */
public final class PosterColumnsClickListener implements Function2 {
    public final List choices;
    public final int current;
    public final MainActivity activity;

    public PosterColumnsClickListener(List choices, int current, MainActivity activity) {
        this.choices = choices;
        this.current = current;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DialogInterface dialog = (DialogInterface) obj;
        int which = ((Integer) obj2).intValue();
        // The dialog closes on every pick, including a pick of the current value.
        dialog.dismiss();
        // which indexes choices, so a which outside the list throws.
        int columns = ((Number) this.choices.get(which)).intValue();
        // Picking the current count again writes nothing and skips the relayout.
        if (columns != this.current) {
            this.activity.getSharedPreferences("FastPlayerPrefs", 0).edit().putInt("pref_poster_columns", columns).apply();
            // This runs after apply(), which updates the in-memory preferences at once, so a read
            // here already sees the new count.
            this.activity.updateGridColumns(true);
        }
        return Unit.INSTANCE;
    }
}
