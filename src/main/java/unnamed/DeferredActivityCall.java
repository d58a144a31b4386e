/*
 * Wraps one of several MainActivity calls as a no-argument function so it can run later. The
 * action code chooses the call, and the stored name is passed to it.
 */
package unnamed;

import com.example.fastplayer.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredActivityCall implements Function0 {
    public final byte action;
    public final MainActivity activity;
    public final String name;

    public DeferredActivityCall(final MainActivity activity, final String name, final byte action) {
        this.action = action;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        final byte action = this.action;
        final String folderName = name;
        final MainActivity activity = this.activity;
        // Codes 0, 1 and 2 each make one call. Any other code refreshes the category list and then
        // the filtered list, in that order.
        switch (action) {
            case 0:
                activity.loadLiveCategories(folderName);
                return Unit.INSTANCE;

            case 1:
                activity.applyFilter(folderName);
                return Unit.INSTANCE;

            case 2:
                activity.refreshCategoryList(folderName);
                return Unit.INSTANCE;

            default:
                activity.refreshCategoryList(folderName);
                activity.refreshFilteredList(folderName);
                return Unit.INSTANCE;
        }
    }
}
