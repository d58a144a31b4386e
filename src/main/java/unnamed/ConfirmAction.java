package unnamed;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a confirmation dialog about one category runs on OK; kind 1 hides the category.
 */
public final class ConfirmAction implements Function0 {
    public final MainActivity activity;
    public final CategoryItem category;
    public final byte kind;

    public ConfirmAction(MainActivity activity, CategoryItem category, byte kind) {
        this.activity = activity;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The category given at construction is handed on unchanged.
        this.activity.recordRecentCategory(this.category);
        return Unit.INSTANCE;
    }
}
